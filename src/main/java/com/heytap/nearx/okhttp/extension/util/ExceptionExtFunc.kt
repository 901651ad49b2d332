/*
 * Wraps a failure as an ExIOException tagged with the route's IP and, when available, the call's
 * connect start and end times.
 */
package com.heytap.nearx.okhttp.extension.util

import com.heytap.common.bean.NetworkTimeStat
import com.heytap.nearx.okhttp3.Call
import com.heytap.nearx.okhttp3.Route
import java.io.IOException

object ExceptionExtFunc {

    fun createExIOException(exception: Exception, route: Route, call: Call): IOException {
        val e = ExIOException(exception)
        e.setLastConnectIp(route.socketAddress().address.hostAddress)
        val timeState: NetworkTimeStat? = call.getTimeStat()
        // If the call has no time stat, only the IP is recorded.
        timeState?.let {
            e.setConnectTime(it.connectStartTime(), it.connectEndTime())
        }
        return e
    }

}
