/*
 * Deprecated helpers that read timing statistics and connection addresses from a Call or from the
 * attachInfo carried by a Response. The Call-based helpers work only when the call is a RealCall.
 */
package com.heytap.nearx.okhttp.extension.util

import com.heytap.common.bean.NetworkTimeStat
import com.heytap.nearx.okhttp3.Call
import com.heytap.nearx.okhttp3.RealCall
import com.heytap.nearx.okhttp3.Response
import com.heytap.nearx.okhttp3.internal.connection.StreamAllocation
import java.net.InetSocketAddress
import kotlin.jvm.JvmStatic

@Deprecated("")
object ResponseExtFunc {


    @Deprecated("replace by CallFunc")
    fun getTimeStat(call: Call?): NetworkTimeStat? {
        return if (call is RealCall) call.timeStat else null
    }

    @JvmStatic
    fun copyTimeStat(call: Call?, response: Response?) {
        // Nothing happens when response or its attachInfo is null, and the stat itself is fetched
        // through CallExtFunc.
        response?.attachInfo?.updateTimeStat(CallExtFunc.getTimeStat(call))
    }

    fun socketAddress(response: Response): InetSocketAddress? {
        return response.attachInfo?.socketAddress()
    }

    fun getSocketFromStream(stream: StreamAllocation?): InetSocketAddress? {
        return stream?.connection()?.route()?.socketAddress()
    }

    @Deprecated("replace by CallFunc")
    fun getConnectIpAddress(call: Call): String? {
        // Calls that are not a RealCall yield an empty string rather than null.
        return if (call is RealCall)
            call.connectIpAddress
        else
            ""
    }

    fun getConnectIpAddress(response: Response): String? {
        return response.attachInfo?.connectIpAddress()
    }

    fun getResolvedRemoteIps(response: Response): MutableList<String>? {
        return response.attachInfo?.resolvedIps()
    }

    fun getConnectTlsTime(response: Response): Long {
        // This and getConnectSocketTime read attachInfo without a null check, so the response must
        // carry one.
        return response.attachInfo.timeStat().connectTlsTime()
    }

    fun getConnectSocketTime(response: Response): Long {
        return response.attachInfo.timeStat().connectSocketTime()
    }
}
