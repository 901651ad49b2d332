/*
 * Keeps a DualNetworkManager's Wi-Fi, secondary Wi-Fi and cellular network slots in step with
 * system callbacks, and holds the manager only weakly. Each callback first reclassifies WIFI as
 * SUB_WIFI when the network reports capability 30. It then updates the matching slot and returns
 * the resolved type, or null to suppress the event.
 */
package com.heytap.nearx.okhttp.extension.dual

import android.annotation.SuppressLint
import android.content.Context
import android.net.Network
import android.os.Build
import com.heytap.annotation.RequiresApi
import com.heytap.common.net.NetworkType
import java.lang.ref.WeakReference

/**
 * @Description 内部网络观察者
 */
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
class InnerNetworkObserver(
        private val networkManagerRef: WeakReference<DualNetworkManager>,
        val type: NetworkType
) {

    /**
     * Returns true only when the connectivity manager exists and the network's capabilities
     * include code 30. A missing manager or missing capabilities gives false.
     */
    @SuppressLint("WrongConstant", "MissingPermission")
    private fun isSubWifi(context: Context?, network: Network?): Boolean {
        DualNetworkMonitor.getConnectivityManager(context)?.apply {
            if (getNetworkCapabilities(network)?.hasCapability(30) == true)
                return true
        }
        return false
    }

    /**
     * Returns the type that observers should be told about. If the manager has been collected,
     * nothing is stored and the passed type comes back unchanged.
     */
    fun onAvailable(network: Network?, type: NetworkType): NetworkType? {
        var type = type
        networkManagerRef.get()?.apply {
            logger?.log("DualNetworkManager", "onAvailable: $type , id: $network")

            if (NetworkType.WIFI == type && isSubWifi(context, network)) {
                type = NetworkType.SUB_WIFI
            }
            logger?.log("DualNetworkManager", "onAvailable: real $type")

            // 避免网络重复
            if (type == NetworkType.WIFI && "$network" == "${getSubWifiNetwork(false)}") {
                // A WIFI event for the network already held as secondary Wi-Fi is dropped, so it
                // is not stored in two slots. The null result tells the caller to notify nobody.
                return null
            }

            if (NetworkType.WIFI == type) {
                val preWifiNet: Network? = getWifiNet()
                wifiNetwork = network
                // Cellular observation is reset only when Wi-Fi goes from absent to present, not
                // when one Wi-Fi network replaces another.
                if (preWifiNet == null) {
                    resetCellularObserver()
                }
            } else if (NetworkType.CELLULAR == type) {
                cellularNetwork = network
            } else if (NetworkType.SUB_WIFI == type) {
                subWifiNetwork = network
            }
        }
        return type
    }

    fun onLost(network: Network?, type: NetworkType): NetworkType? {
        var type = type
        networkManagerRef.get()?.apply {
            logger?.log("DualNetworkManager", "onLost: $type , id: $network")

            if (NetworkType.WIFI == type && isSubWifi(context, network)) {
                type = NetworkType.SUB_WIFI
            }
            logger?.log("DualNetworkManager", "onLost: real $type")

            // 避免网络重复
            if (type == NetworkType.WIFI && "$network" == "${getSubWifiNetwork(false)}") {
                return null
            }
            // The slot is cleared by type alone, without comparing the lost network to the one
            // stored.
            if (NetworkType.WIFI == type) {
                wifiNetwork = null
            } else if (NetworkType.CELLULAR == type) {
                cellularNetwork = null
            } else if (NetworkType.SUB_WIFI == type) {
                subWifiNetwork = null
            }
        }
        return type
    }
}
