/*
 * Plain data holder pairing a timeout value with the timestamp it belongs to; both default to
 * zero.
 */
package com.heytap.nearx.okhttp.extension.track.bean

/**
 *@Function: 带有时间戳的超时时间
 *
 */
data class TimeOutInfo(var timeStamp: Long = 0, var timeOut: Long = 0) {

    override fun toString(): String {
        return "TimeOutInfo(timeStamp=$timeStamp, timeOut=$timeOut)"
    }
}
