/*
 * Post-processes lookup responses. After the chain proceeds, it gets the host's strategy from
 * IpSwitcherCenter and orders the returned IpInfos by weight with WeightedRandom. It then sorts
 * each entry's addresses with the strategy's AddressSorter and drops entries left without
 * addresses. The result is rebuilt into a new response carrying a status, the sorter and the
 * filtered list.
 */
package com.heytap.ipswitcher

import com.heytap.common.Logger2
import com.heytap.common.model.Request
import com.heytap.common.model.Response
import com.heytap.common.interceptor.Interceptor
import com.heytap.common.util.WeightedRandom
import com.heytap.ipswitcher.sort.AddressSorter
import java.net.UnknownHostException
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.httpdns.IpInfo

class StrategyInterceptor(val ipSwitcherCenter: IpSwitcherCenter, private val logger: Logger2?) : Interceptor {
    private val tag = "StrategyInterceptor"
    /**
     * Status for a degraded result; it replaces the normal 100 when the strategy is empty or no
     * usable address remains.
     */
    private val defaultWeight = 120


    @Throws(UnknownHostException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        val response = chain.proceed(request)
        val hostName = request.hostInfo.host
        var status = 100
        val strategy = ipSwitcherCenter.lookupAddress(hostName)
        if (strategy.isEmpty()) {
            status = defaultWeight
            ipSwitcherCenter.statHandler?.report("strategy_unknown", "host" to hostName, "strategy" to strategy)
        }

        val sorter = AddressSorter.forStrategy(strategy)
        logger?.debug(tag, "the strategy of host $hostName is $strategy ${if (status == defaultWeight) ",strategy miss match" else " "}")
        val availableIpInfos = response.ipInfos ?: emptyList()
        if (availableIpInfos.isEmpty()) {
            status = defaultWeight
            logger?.debug(tag, "unavailable host:$hostName, cannot get any ip address")
        } else {
            logger?.debug(tag, "before random weight: $availableIpInfos")
            // Weights come from IpSwitcherCenter.getWeight, which yields 0 for an empty address or
            // before init.
            WeightedRandom.sort(availableIpInfos) { i -> ipSwitcherCenter.getWeight(i) }
            logger?.debug(tag, "after random weight: $availableIpInfos")
        }
        val sortedIps = availableIpInfos
                .filterAvailableIps(sorter).toList()
        // Also reached when IpInfos existed but each lost all addresses to the sorter, so status
        // becomes 120 and strategy_missed is reported.
        if (sortedIps.isEmpty()) {
            status = defaultWeight
            logger?.debug(tag, "unavailable host:$hostName, cannot get any ip address")
            ipSwitcherCenter.statHandler?.report("strategy_missed", "host" to hostName, "strategy" to strategy)
        }
        return response.newBuilder()
                .status(status)
                .sorter(sorter)
                .ipInfos(sortedIps).build()
    }

    /**
     * Each IpInfo is copied rather than changed in place. For example, of three entries, one with
     * a null list and one the sorter empties, only the third is kept, with inetAddress set to its
     * first sorted address.
     */
    private fun List<IpInfo>.filterAvailableIps(sorter: AddressSorter): List<IpInfo> {
        val list = ArrayList<IpInfo>()
        forEach {
            val ipAddresses = it.inetAddressList
            if (ipAddresses != null) {
                val sortedIps = sorter.sort(ipAddresses)
                if (!sortedIps.isNullOrEmpty()) {
                    val c = it.copyIpInfo()
                    c.inetAddressList = CopyOnWriteArrayList(sortedIps)
                    c.inetAddress = sortedIps.first()
                    list.add(c)
                }
            }
        }
        return list
    }

    /**
     * Copies the constructor fields only; the caller sets inetAddressList and inetAddress on the
     * copy afterwards.
     */
    private fun IpInfo.copyIpInfo(): IpInfo {
        return IpInfo(
                host,
                dnsType,
                ttl,
                carrier,
                ip,
                port,
                weight,
                dnUnitSet,
                failCount,
                failTime,
                failMsg,
                expire
        )
    }
}
