package com.heytap.nearx.okhttp.extension.hubble.weaknet

import android.content.Context
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.TelephonyManager

object WeakNetHelper {
    /**
     * Call this method to calculate the bandwidth of a given connection period.
     */
    fun calculationBandwidth(start: Long, end: Long, time: Long): Float {
        // Bytes become bits (×8) and milliseconds become seconds (×1000), then the result is
        // divided by 1024² to give Mbit/s. For example, 1,048,576 bytes in 1000 ms gives 8.0. A
        // zero time gives Infinity or NaN rather than throwing.
        return (end - start) * 8 * 1000.0f / time / 1024 / 1024
    }

    /**
     * The signal strength value.
     * On WIFI this is the RSSI of the current connection (1 if it cannot be read).
     * Otherwise it is the mobile signal level, ranging from 0 to 4 (4 is the best);
     * -1 means no signal strength is available and -2 that it could not be obtained.
     */
    fun getSignalValue(networkType: String, context: Context?): Int {
        return if ("WIFI" == networkType) {
            getWlanSignalValue(context)
        } else {
            getMobileNetSignalValue(context)
        }
    }

    @Suppress("TooGenericExceptionCaught", "SwallowedException")
    private fun getMobileNetSignalValue(context: Context?): Int {
        var value = -2
        try {
            // A null context makes the cast throw, and the catch then leaves -2.
            val telephonyManager =
                context?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // Below Android P the level is never read, so -2 is returned.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                value = telephonyManager.signalStrength?.level ?: -1
            }
        } catch (e: Exception) {
        }
        return value
    }

    @Suppress("TooGenericExceptionCaught", "SwallowedException")
    private fun getWlanSignalValue(context: Context?): Int {
        var value = 1
        try {
            val wifiManager: WifiManager =
                context?.applicationContext?.getSystemService(Context.WIFI_SERVICE) as WifiManager
            var info: WifiInfo? = wifiManager.connectionInfo
            if (null == info) {
                value = 1
            } else {
                value = info.rssi
            }
        } catch (e: Exception) {
        }
        return value
    }
}
