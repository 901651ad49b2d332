/*
 * Collects string parameters for an event and hands them to a subclass's track call; create picks
 * the tracker from the first available reporting path, and initialized is shared with TrackAdapter
 * for one-time setup.
 */
package com.heytap.nearx.track

import android.content.Context
import com.heytap.common.Logger2
import com.heytap.nearx.taphttp.statitics.StatisticCallback

/**
 * track related event
 *
 */
abstract class EventTracker {
    private val params: MutableMap<String, String> = LinkedHashMap()
    fun putParam(key: String, value: String?): EventTracker {
        // Null values are dropped and a repeated key overwrites the earlier value; insertion order
        // is kept.
        value?.also { params[key] = it }
        return this
    }

    /**
     * Returns the backing map itself, so later puts or clears show through.
     */
    fun getParams(): Map<String, String> =
        params

    abstract fun track(appId: Int, categoryId: String, eventId: String)

    fun clearParams(): Boolean {
        return if (params.isEmpty()) false
        else {
            params.clear()
            true
        }
    }

    companion object Factory {
        @JvmField
        var initialized = false

        @JvmField
        val DEBUG = false

        fun create(context: Context, callback: StatisticCallback?, logger: Logger2): EventTracker {
            return when {
                callback != null -> CallbackEventTracker(context, callback, logger)
                TrackSupport.isTrackApiAvailable() -> TrackAdapter(logger)
                TrackSupport.isNearxInitialized() -> LoggerEventTracker(logger)
                TrackSupport.isStatisticsSwitchOn(context) -> ContextEventTracker(context, logger)
                else -> NoOpEventTracker()
            }
        }
    }

}
