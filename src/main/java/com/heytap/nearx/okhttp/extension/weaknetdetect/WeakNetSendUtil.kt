/*
 * Connects the HTTP layer to the weak-network detection library. send wraps one call's metrics in
 * an HttpCallData and hands it to HttpCall.setHttpCallScore. proxyTrack installs a
 * WeakNetDetectTrack callback that copies the library's detection results into an EventTracker and
 * fires a track event. Both paths first consult isSupportDetect, which is computed once and then
 * cached. send also requires WeakNetDetectHelper to report that it is initialized. Exceptions
 * raised while building or sending the data, or while registering the callback, are caught and
 * logged. The two running-data methods accept their arguments and do nothing.
 */
package com.heytap.nearx.okhttp.extension.weaknetdetect

import com.heytap.common.Logger
import com.heytap.nearx.track.EventTracker
import com.heytap.weaknetdetect.WeakNetDetectHelper
import com.heytap.weaknetdetect.WeakNetDetectTrack
import com.heytap.weaknetdetect.httpCall.HttpCall
import com.heytap.weaknetdetect.httpCall.HttpCallData

object WeakNetSendUtil {
    /**
     * The thread id in the tag is that of whichever thread first initialized the object, not the
     * thread that is logging.
     */
    private val TAG = "WeakNetSendUtil ${Thread.currentThread().id}"

    /**
     * Evaluated on first access and then cached in this singleton for the life of the process.
     */
    private val supportDetect by lazy { checkSupportDetect() }

    fun send(
            callSuccess: Boolean, dnsSuccess: Boolean, connectSuccess: Boolean, connectFailReason: String,
            connectCostTime: Long, lossRate: Double, rtt: Int, logger: Logger
    ) {
        logger.debug(TAG, "start send")
        // When support is absent or the helper is not initialized, the metrics are dropped without
        // any log entry other than the debug lines.
        if (isEnableDetect((logger))) {
            try {
                val callData = HttpCallData(
                        callSuccess,
                        dnsSuccess,
                        connectSuccess,
                        connectFailReason,
                        connectCostTime,
                        lossRate,
                        rtt
                )
                // Any Throwable from here or from building the data is logged rather than
                // propagated.
                HttpCall.setHttpCallScore(callData)
                logger.debug(
                        TAG,
                        "send end, callSuccess: $callSuccess, dnsSuccess: $dnsSuccess, connectSuccess: $connectSuccess," +
                        "connectFailReason: $connectFailReason, connectCostTime: $connectCostTime, lossRate: $lossRate, rtt: $rtt"
                )
            } catch (exception: Throwable) {
                logger.e(
                        TAG,
                        "send exception: ${exception.message}"
                )
            }
        }
    }

    fun isEnableDetect(logger: Logger): Boolean {
        logger.debug(TAG,"isEnableDetect, isSupportDetect:${isSupportDetect()}")
        // When detection is unsupported, WeakNetDetectHelper is never queried.
        if (isSupportDetect()) {
            val isInit = WeakNetDetectHelper.getIsInit()
            logger.debug(TAG,"isEnableDetect, isInit:$isInit")
            return isInit
        }
        return false
    }

    fun proxyTrack(trackAdapter: EventTracker, logger: Logger) {
        logger.debug(TAG, "register weakNetDetect Track proxy, isSupportDetect:${isSupportDetect()}")
        if (isSupportDetect()) {
            try {
                // Each call replaces the helper's report callback with a new one bound to the
                // given adapter and logger.
                WeakNetDetectHelper.setInfoReport(object : WeakNetDetectTrack {
                    override fun detectResultTrack(trackMap: Map<String, Double>): Boolean {
                        // Clears leftover params first, so a new report is not merged with the
                        // previous one. A true result is only logged.
                        if (trackAdapter.clearParams()) {
                            logger.debug(
                                    TAG,
                                    "trackAdapter has data, finish clear"
                            )
                        }
                        try {
                            val ite = trackMap.entries.iterator()
                            logger.debug(TAG, "trackMap size: ${trackMap.size}")
                            while (ite.hasNext()) {
                                var entry = ite.next()
                                logger.debug(
                                        TAG, "trackMap, key: ${entry.key}, value: ${entry.value}"
                                )
                                // Double values are stored as their string form.
                                trackAdapter.putParam(entry.key, entry.value.toString())
                            }
                            // Emits all collected params as one event with the fixed identifiers
                            // shown.
                            trackAdapter.track(20214, "10000", "10013")
                            return true
                        } catch (e: Exception) {
                            logger.e(TAG, "detectResultTrack, ${e.message}")
                            // Returning false tells the library the report could not be tracked.
                            return false
                        }
                    }

                })
                logger.debug(TAG, "register weakNetDetect Track proxy success")
            } catch (e: Throwable) {
                logger.e(TAG, "register weakNetDetect Track proxy exception: ${e.message}")
            }
        }
    }

    /**
     * Currently a no-op; all arguments are ignored.
     */
    fun sendAppRunningData(
            queueSize: Int,
            askDelayMean: Double,
            askDelayStdDev: Double,
            ackDurationMean: Double,
            sendRateMean: Double,
            ackRateMean: Double,
            logger: Logger
    ) {
        // 目前不做处理
    }

    /**
     * Also a no-op.
     */
    fun sendAppBackRunningData(
        queueSize: Int,
        askDelayMean: Double,
        askDelayStdDev: Double,
        logger: Logger
    ) {
        // 目前不做处理
    }

    fun isSupportDetect(): Boolean {
        return supportDetect
    }

}
