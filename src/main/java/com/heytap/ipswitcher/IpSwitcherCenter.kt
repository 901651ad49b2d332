/*
 * Connects IP switching to a HeyCenter. init registers this object for network events, starts an
 * IpConfig as the lookup source and builds a StatHandler. registerInterceptors adds a
 * StrategyInterceptor that calls back into lookupAddress and getWeight. Connection failures go
 * through onEvent to the lookup and the stat reporter. Before init, lookup and statHandler are
 * null, so events are ignored and lookups fall back to defaults.
 */
package com.heytap.ipswitcher

import com.heytap.common.NetEvent
import com.heytap.common.event.CallContext
import com.heytap.common.event.EventListener
import com.heytap.ipswitcher.config.IpConfig
import com.heytap.nearx.tangramconfig.CloudConfigCtrl
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.StatisticCallback
import java.net.InetSocketAddress

class IpSwitcherCenter : EventListener, IpLookup {

    @Volatile
    private var lookup: IpLookup.Listener? = null

    @Volatile
    var statHandler: StatHandler? = null
        private set

    override fun onEvent(event: NetEvent, call: CallContext, vararg obj: Any) {
        when (event) {
            NetEvent.CONNECTION_FAILED -> {
                // Acts only when the first argument is an InetSocketAddress; an unresolved address
                // has no InetAddress, so its ip becomes an empty string.
                if (obj.isNotEmpty() && obj[0] is InetSocketAddress) {
                    val address = obj[0] as InetSocketAddress
                    val ip = address.address?.hostAddress ?: ""
                    lookup?.markFailed(ip)
                    statHandler?.apply {
                        report("10002", "host" to (address.address?.hostName
                            ?: ""), "address" to ip)
                    }
                }
            }
            else -> Unit
        }
    }

    fun lookupAddress(hostName: String): String {
        // Asks with mayHttp = false and returns "default" while no lookup has been set by init.
        return lookup?.lookup(hostName, mayHttp = false) ?: "default"
    }

    override fun init(cloudConfigCtrl: CloudConfigCtrl, heytapCenter: HeyCenter, productId: String) {
        heytapCenter.registerEvent(this)
        IpConfig.create(productId, heytapCenter,cloudConfigCtrl).apply { start() ;lookup = this}
        statHandler = StatHandler(
                heytapCenter.context,
                statisticCallback = heytapCenter.getComponent(StatisticCallback::class.java),
                logger = heytapCenter.logger
        )
    }

    override fun registerInterceptors(heytapCenter: HeyCenter) {
        heytapCenter.addLookupInterceptors(StrategyInterceptor(this, heytapCenter.logger))
    }

    fun getWeight(address: String): Int{
        if (address.isEmpty()) return 0
        return lookup?.weight(address)?:0
    }
}
