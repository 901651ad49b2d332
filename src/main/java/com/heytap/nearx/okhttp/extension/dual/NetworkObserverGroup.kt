/*
 * Fans network events out in two stages. Inner observers whose type matches the event update the
 * manager's state and resolve the real type. Each non-null result is then forwarded to the
 * registered observers of that resolved type. Both lists are copy-on-write, so registration may
 * change while an event is being dispatched.
 */
package com.heytap.nearx.okhttp.extension.dual

import android.net.Network
import android.os.Build
import com.heytap.annotation.RequiresApi
import com.heytap.common.net.NetworkType
import java.util.concurrent.CopyOnWriteArrayList

/**
 * @Description 网络观察者群组
 */
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
class NetworkObserverGroup :
        INetworkObserver {

    override val type: NetworkType = NetworkType.DEFAULT

    private val mainObservers = CopyOnWriteArrayList<InnerNetworkObserver>()
    private val networkObservers = CopyOnWriteArrayList<INetworkObserver>()


    fun addMainObserver(observer: InnerNetworkObserver) {
        mainObservers.add(observer)
    }

    fun removeMainObserver(observer: InnerNetworkObserver) {
        mainObservers.remove(observer)
    }

    fun addObserver(observer: INetworkObserver) {
        networkObservers.add(observer)
    }

    fun removeObserver(observer: INetworkObserver) {
        networkObservers.remove(observer)
    }

    /**
     * Only the public observers are cleared; inner observers stay registered.
     */
    fun removeAll() {
        networkObservers.clear()
    }

    override fun onAvailable(network: Network?, type: NetworkType) {
        // If no inner observer matches this type, the event is ignored entirely.
        val types = mainObservers.filter { it.type == type }.ifEmpty { return }
        types.forEach {
            it.onAvailable(network, type)?.apply {
                // The forwarded type can differ from the incoming one: for example, a WIFI event
                // resolved to SUB_WIFI reaches SUB_WIFI observers only.
                networkObservers.filter { it.type == this }.forEach {
                    it.onAvailable(network, this)
                }
            }
        }
    }

    override fun onLost(network: Network?, type: NetworkType) {
        val types = mainObservers.filter { it.type == type }.ifEmpty { return }
        types.forEach {
            it.onLost(network, type)?.apply {
                networkObservers.filter { it.type == this }.forEach {
                    it.onLost(network, this)
                }
            }
        }
    }
}
