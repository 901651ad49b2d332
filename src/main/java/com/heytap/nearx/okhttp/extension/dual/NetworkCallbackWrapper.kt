/*
 * Adapts the platform's ConnectivityManager.NetworkCallback to INetworkObserver by tagging each
 * available or lost network with the NetworkType fixed at construction. When the observer is null,
 * events are dropped.
 */
package com.heytap.nearx.okhttp.extension.dual

import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import com.heytap.annotation.RequiresApi
import com.heytap.common.net.NetworkType

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
internal class NetworkCallbackWrapper(private val type: NetworkType,
                                      private val networkObserver: INetworkObserver?)
    : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        networkObserver?.onAvailable(network, type)
    }

    override fun onLost(network: Network) {
        networkObserver?.onLost(network, type)
    }
}
