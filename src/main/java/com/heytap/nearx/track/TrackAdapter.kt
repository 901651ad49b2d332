/*
 * Reports events through TrackApi, sending the accumulated parameters as a JSON object after
 * logging a normalized copy.
 */
package com.heytap.nearx.track

import com.heytap.common.Logger2
import com.heytap.common.util.FileLogger
import com.oplus.nearx.track.TrackApi
import org.json.JSONObject

/**
 * adapt NearxTrack
 *
 */
internal class TrackAdapter(private val logger: Logger2) : EventTracker() {

    override fun track(appId: Int, categoryId: String, eventId: String) {
        val paramStr = JSONObject(getParams()).toString()
        // The normalized text only goes to the log; TrackApi receives the raw parameter map.
        val normalizedParams = paramStr.normalizeParams()

        logger.i("TrackAdapter", "V3TrackAdapter.track $normalizedParams")
        if (DEBUG) {
            if ("20214" == appId.toString()) {
                FileLogger.log(
                    "/data/data/com.heytap.okhttp.demo/files/stat_20214",
                    "eventID:$eventId $normalizedParams",
                )
            }
        }
        // The shared flag is set before initTrackApi, so setup runs on the first track call only,
        // for that call's appId.
        if (!initialized) {
            initialized = true
            TrackSupport.initTrackApi(appId.toLong())
        }
        TrackApi.getInstance(appId.toLong()).track(
            categoryId,
            eventId,
            JSONObject(getParams())
        )
    }
}
