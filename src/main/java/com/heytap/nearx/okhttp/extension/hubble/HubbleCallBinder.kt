/*
 * Records how one HTTP call's phases (DNS, connect, response headers, whole call) turn out into
 * HubbleCache, under keys built from network type, ISP, request method, IP address and host. It
 * also passes each measured duration to WeakNetDetectManager. Each *Start method stores a
 * timestamp that its matching success method subtracts, so the events must arrive in the call's
 * order. The fields hold one call's state at a time: callKey is set by onConnectStart or
 * connectionAcquired, and the later connect, header and call steps all read it.
 */
package com.heytap.nearx.okhttp.extension.hubble

import com.heytap.nearx.okhttp.extension.hubble.weaknet.WeakNetDetectManager
import com.heytap.nearx.okhttp3.Call
import com.heytap.nearx.okhttp3.Connection
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress

class HubbleCallBinder(val statHelper: HttpStatHelper) {

    private val logger = statHelper.logger
    private val deviceInfo = statHelper.deviceInfo
    /**
     * Epoch millis; zero until the matching start method runs, so a duration read before then
     * equals the current time.
     */
    private var callStartTime = 0L
    private var connectStartTime = 0L
    private var dnsStartTime = 0L
    private var headerStartTime = 0L
    /**
     * Stays empty until a connection step builds it; onCallFailed and connectionAcquired treat
     * empty as "no connection key yet".
     */
    private var callKey = ""
    private var dnsKey = ""
    private var networkType = ""
    private var isp = ""
    private var protocol = ""
    /**
     * Set at call start and read only in onCallSuc, so a bandwidth measurement is closed only when
     * this call opened it.
     */
    private var isTriggerBandWidthDetect = false

    fun onCallStart() {
        logger.debug("HubbleLog", "HubbleCallBinder:onCallStart")
        callStartTime = System.currentTimeMillis()
        // getInstance can return null, in which case no bandwidth detection is started and the
        // flag stays false.
        val weakNetdetect = WeakNetDetectManager.getInstance(logger)
        isTriggerBandWidthDetect =
            weakNetdetect?.checkAndStartCalculationBandwidth(callStartTime) ?: false
    }

    fun onCallFailed(call: Call, ioe: IOException) {
        if (callKey.isEmpty()) {
            // the call failed before a connection was made; count it under the dns key if there is one
            if (dnsKey.isNotEmpty()) {
                // Returning here skips the weak-net failure check, so a failure after DNS only
                // bumps the DNS key's fail count.
                HubbleCache.onCallFail(dnsKey, logger)
                return
            }
            // With neither key set, a key with an empty IP is built so the failure still lands
            // under this network, ISP, method and host.
            val method = call.request().method()
            networkType = deviceInfo.getNetworkType()
            isp = deviceInfo.getIsp()
            val host = call.request().url().host()
            val ipAddress = ""
            callKey = HubbleCache.getKeyAndCacheEntity(networkType, isp, method, ipAddress, host)
        }
        HubbleCache.onCallFail(callKey, logger)
        val callEndTime = System.currentTimeMillis()
        // Measured from onCallStart; protocol is empty if no connection was ever acquired.
        val callTime = callEndTime - callStartTime
        val weakNetDetectManager = WeakNetDetectManager.getInstance(logger)
        weakNetDetectManager?.checkFailReason(
            ioe,
            callTime,
            callEndTime,
            networkType,
            isp,
            protocol
        )
    }

    fun onCallSuc() {
        val callEndTime = System.currentTimeMillis()
        val callTime = callEndTime - callStartTime
        HubbleCache.onCallSuc(callKey, callTime, logger)
        if (isTriggerBandWidthDetect) {
            val weakNetDetectManager = WeakNetDetectManager.getInstance(logger)
            weakNetDetectManager?.endBandwidthDetect(
                callTime,
                callEndTime,
                networkType,
                isp,
                protocol
            )
        }
    }

    fun onDnsStart(call: Call) {
        val method = call.request().method()
        networkType = deviceInfo.getNetworkType()
        isp = deviceInfo.getIsp()
        val host = call.request().url().host()
        // The IP is empty because no address is known before resolution; this matches the fallback
        // key that onCallFailed builds.
        dnsKey =
            HubbleCache.getKeyAndCacheEntity(networkType, isp, method, "", host)

        dnsStartTime = System.currentTimeMillis()
        HubbleCache.onDnsStart(dnsKey, logger)
    }

    fun onDnsEnd(inetAddressList: List<InetAddress>) {
        // An empty address list counts as a DNS failure and skips the delay check.
        if (inetAddressList.isNotEmpty()) {
            val dnsEndTime = System.currentTimeMillis()
            val dnsTime = dnsEndTime - dnsStartTime
            HubbleCache.onDnsSuc(dnsKey, dnsTime, logger)
            val weakNetdetect = WeakNetDetectManager.getInstance(logger)
            weakNetdetect?.checkDnsTimeDelay(dnsTime, dnsEndTime)
        } else {
            HubbleCache.onDnsFail(dnsKey, logger)
        }
    }

    fun onConnectStart(call: Call, inetSocketAddress: InetSocketAddress) {
        val method = call.request().method()
        networkType = deviceInfo.getNetworkType()
        isp = deviceInfo.getIsp()
        val host = call.request().url().host()
        // Unlike dnsKey, this key carries the target IP, and each connect attempt overwrites
        // callKey, so the later connect and header events use the latest attempt's key.
        val ipAddress = inetSocketAddress.address.hostAddress
        callKey = HubbleCache.getKeyAndCacheEntity(networkType, isp, method, ipAddress, host)
        connectStartTime = System.currentTimeMillis()
        HubbleCache.onConnectStart(callKey, logger)
    }

    fun onConnectFail() {
        HubbleCache.onConnectFail(callKey, logger)
    }

    fun onConnectSuc() {
        val connectEndTime = System.currentTimeMillis()
        val connectTime = connectEndTime - connectStartTime
        HubbleCache.onConnectSuc(callKey, connectTime, logger)
        val weakNetdetect = WeakNetDetectManager.getInstance(logger)
        weakNetdetect?.checkConnectTimeDelay(connectTime, connectEndTime)
    }

    fun onHeaderStart() {
        headerStartTime = System.currentTimeMillis()
        HubbleCache.onHeaderStart(callKey, logger)
    }

    fun onHeaderSuc() {
        val headerEndTime = System.currentTimeMillis()
        val headerTime = headerEndTime - headerStartTime
        HubbleCache.onHeaderSuc(callKey, headerTime, logger)
        val weakNetdetect = WeakNetDetectManager.getInstance(logger)
        weakNetdetect?.checkHeaderTimeDelay(headerTime, headerEndTime)
    }

    fun connectionAcquired(call: Call, connection: Connection) {
        // Captured before the early return so failure and bandwidth reports have the protocol
        // either way.
        protocol = connection.protocol().name
        // A key already set by onConnectStart is kept; otherwise, as with a reused OkHttp
        // connection that fires no connect events, the key is built here from the route.
        if (callKey.isNotEmpty()) {
            logger.debug("HubbleLog", "HubbleCallBinder: connectionAcquired: callKey.isNotEmpty callKey = $callKey")
            return
        }
        logger.debug("HubbleLog", "HubbleCallBinder: connectionAcquired")
        val method = call.request().method()
        networkType = deviceInfo.getNetworkType()
        isp = deviceInfo.getIsp()
        val host = call.request().url().host()
        // If the socket address has no InetAddress, calling toString on the null result gives the
        // text "null" as the IP.
        val ipAddress = connection.route().socketAddress().address?.hostAddress.toString()
        callKey = HubbleCache.getKeyAndCacheEntity(networkType, isp, method, ipAddress, host)
    }
}
