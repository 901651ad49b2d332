package com.heytap.nearx.track

import android.content.Context
import com.heytap.nearx.track.NearxTrackHelper
import com.heytap.statistics.NearMeStatistics
import com.oplus.nearx.track.TrackApi

object TrackSupport {

    private var trackApiEnabled = true

    /**
     * Any Throwable, including a missing class, makes this report unavailable instead of crashing
     * the caller.
     */
    fun isTrackApiAvailable(): Boolean = try {
        if (!trackApiEnabled) {
            false
        } else {
            TrackApi.getInstanceForApp()
            true
        }
    } catch (t: Throwable) {
        false
    }

    /**
     * Returns false if the statistics library throws or cannot be loaded.
     */
    fun isStatisticsSwitchOn(context: Context): Boolean = try {
        NearMeStatistics.isSwitchOn(context)
    } catch (t: Throwable) {
        false
    }

    fun isNearxInitialized(): Boolean = try {
        NearxTrackHelper.hasInit
    } catch (t: Throwable) {
        false
    }

    /**
     * Must run before tracking through TrackApi for appId. TrackAdapter calls it once, for the
     * first appId it tracks, guarded by the shared initialized flag.
     */
    fun initTrackApi(appId: Long) {
        val config = TrackApi.Config.Builder(
            "YOUR_APP_ID",
            "YOUR_APP_SECRET"
        ).build()
        TrackApi.getInstance(appId).init(config)
    }
}
