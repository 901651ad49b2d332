/*
 * Resolves a host to a list of IpInfo entries by combining a per-host domain unit set with a
 * cached, persisted ip list, and refreshes both from a remote lookup service when needed.
 * lookupDnsIndex is the entry point: it reads the cached unit set and runs lookupFromCache.
 * Depending on the state returned, it gives back the cached list, refreshes synchronously and
 * looks again, or returns the list while refreshing in the background. Refreshes run refreshHost,
 * then refreshAddressInfo, queryAddress and fetchRemoteDomainUnit. applyDomainUnit and
 * mergeIpLists then write the parsed response into the DomainUnitManager and DnsListManager caches
 * and into HttpDnsDao. Those caches and inProgressHosts are shared by every caller of one
 * instance.
 */
package com.heytap.httpdns.dnsunion

import com.heytap.common.Logger2
import com.heytap.common.dns.DnsProtocol
import com.heytap.common.util.IpAddresses
import com.heytap.common.util.ListPicker
import com.heytap.common.util.ListTransformer
import com.heytap.common.util.Numbers
import com.heytap.common.util.TimeProvider
import com.heytap.httpdns.HttpDnsBroadcaster
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.DnsConfig
import com.heytap.httpdns.env.DnsEnv
import com.heytap.httpdns.dnsList.AddressInfo
import com.heytap.httpdns.dnsList.DnsIndex
import com.heytap.httpdns.dnsList.DnsListManager
import com.heytap.httpdns.domainUnit.DomainUnitEntity
import com.heytap.httpdns.domainUnit.DomainUnitManager
import com.heytap.httpdns.serverHost.ServerHostProvider
import com.heytap.httpdns.serverHost.ServerHostRequest
import com.heytap.httpdns.serverHost.ServerHostService
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import okhttp3.httpdns.IpInfo
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.ConcurrentSkipListSet
import java.util.concurrent.CopyOnWriteArrayList

/**
 * serverHost and statHelper may be null: without serverHost no remote lookup returns a result, and
 * without statHelper no statistics are reported.
 */
internal class DnsUnionLogic(
        private val dnsEnv: DnsEnv,
        val dnsConfig: DnsConfig,
        val deviceResource: DeviceResource,
        val databaseHelper: HttpDnsDao,
        private val serverHost: ServerHostService?,
        private val statHelper: HttpStatHelper?
) {
    /**
     * Holds the per-host unit set cache: applyDomainUnit replaces its entries, and
     * getDomainUnitSet and fetchRemoteDomainUnit read them.
     */
    private val domainUnitManager = DomainUnitManager(dnsConfig, deviceResource, databaseHelper, statHelper)
    /**
     * Holds the AddressInfo cache keyed by cacheKey(host, carrier); lookupFromCache and
     * mergeIpLists both write to it.
     */
    private val dnsListManager = DnsListManager(dnsConfig, deviceResource, databaseHelper)
    private val logger: Logger2 by lazy { deviceResource.logger() }
    /**
     * 正在请求的Host, Key为cacheKey
     */
    private val inProgressHosts = ConcurrentSkipListSet<String>()

    /**
     * Builds the entity locally from the first response line, with setUpdateTime 0 and aug and adg
     * taken from the current config and device; no server is contacted here.
     */
    private fun requestDomainUnit(host: String, dnUnitSet: String): DomainUnitEntity {
        logger.info("DnsUnionLogic", "requestDnUnitSetThread success. host:$host, dnUnitSet:$dnUnitSet")
        return DomainUnitEntity(
                dnUnitSet = dnUnitSet,
                setUpdateTime =  0L,
                host = host,
                aug = dnsConfig.aug(),
                adg = deviceResource.deviceInfo().adg()
        )
    }

    /**
     * Replaces the ip list of addressInfo with a fresh response and publishes it. The host
     * argument is used as a cache key, since queryAddress passes its cacheKey. A null or empty
     * response is returned unchanged and no cache is touched. Cached entries that failed recently
     * and reappear in the response are kept after the fresh ones, taking expire and weight from
     * the response. Cached [A(failed), C] with response [A, B] gives [A, B, A(failed)], and C is
     * dropped.
     */
    private fun mergeIpLists(
        host: String,
        addressInfo: AddressInfo,
        ipInfoList: List<IpInfo>?
    ): List<IpInfo>? {
        return ipInfoList?.takeIf {
            it.isNotEmpty()
        }?.let { ipInfos ->
            val updateIpInfoList: ArrayList<IpInfo> = ArrayList()
            // Only the first cached AddressInfo under this key is consulted.
            var cacheAddressInfo = dnsListManager.cache().store().let {
                it.get(host).firstOrNull()
            }
            cacheAddressInfo?.ipList?.let { ipList ->
                for (ipInfo in ipList) {
                    if (ipInfo.isFailedRecently()) {
                        for (apiResultInfo in ipInfos) {
                            if (apiResultInfo.ip == ipInfo.ip) {
                                ipInfo.expire = apiResultInfo.expire
                                ipInfo.weight = apiResultInfo.weight
                                updateIpInfoList.add(ipInfo)
                            }
                        }
                    }
                }
            }
            // Fresh entries come first, and the kept failed copies follow them.
            val mergedIpInfos = ipInfos.toMutableList()
            mergedIpInfos.addAll(updateIpInfoList)
            addressInfo.ipList.clear()
            addressInfo.ipList.addAll(mergedIpInfos)
            // Cleared so the next lookupFromCache cannot return an ip from the old list through
            // its latelyIp fast path.
            addressInfo.latelyIp = null
            cacheAddressInfo = addressInfo
            dnsListManager.cache().store().let {
                it.put(host, listOf(cacheAddressInfo))
            }
            databaseHelper.updateAddressInfo(cacheAddressInfo)

            logger.debug("DnsUnionLogic", "notify ${cacheAddressInfo.host} ip list change to client for evict the connection ")
            // Listeners get only the fresh response ips, not the kept failed copies.
            HttpDnsBroadcaster.notifyIPListChange(cacheAddressInfo.host, ipInfos.map { it.ip })
            cacheAddressInfo.ipList
        } ?: ipInfoList
    }

    /**
     * Looks up the ips of [dnsIndex] in the local cache.
     * First: 0 on a hit, 1 on a miss, 2 when all matching ips are expired; third: action to run before a refresh.
     */
    private fun lookupFromCache(dnsIndex: DnsIndex, dnUnitSet: String): Triple<Int, List<IpInfo>?, () -> Unit> {
        // Deferred database write. It is only replaced in the all-expired case, where
        // lookupDnsIndex hands it to the background refresh to run first.
        var dbRunnable: () -> Unit = {}
        val result = arrayListOf<IpInfo>()
        val carrier = deviceResource.deviceInfo().carrier()
        // A host without a cached entry gets a new AddressInfo with the current carrier.
        val addressInfo = getAddressInfo(dnsIndex.host()) ?: AddressInfo(dnsIndex.host(), DnsProtocol.TYPE_HTTP.value(), Numbers.nonNull(carrier))
        val latelyIp = addressInfo.latelyIp
        // latelyIp must match the requested port (80 when the index has none), the carrier and the
        // unit set. An expired latelyIp falls through to the list scan instead of being returned.
        if (latelyIp != null && isIpUsable(latelyIp, dnsIndex.port() ?: 80, dnUnitSet, carrier)) {
            result.add(latelyIp)
            if (!latelyIp.isExpire && result.size > 0) {
                logger.debug("DnsUnionLogic", "late Ip cache hit :$result")
                return Triple(0, result, dbRunnable)
            }
        }
        // Drops the expired latelyIp so that the list scan alone decides the result.
        result.clear()
        val tempList = ArrayList<IpInfo>()
        // Entries stored with port 0, as parseIpInfo stores five-field lines, are copied with the
        // requested port unless the list already holds a matching entry for that ip and port. For
        // a request on 443 with [X:0], the first call adds X:443; later calls find X:443 and add
        // nothing.
        for (ipInfo in addressInfo.ipList) {
            //添加排除失败的IP
            if (isIpUsable(ipInfo, 0, dnUnitSet, carrier)) {
                val tempIpInfo = IpInfo(
                        ipInfo.host, ipInfo.dnsType, ipInfo.ttl, ipInfo.carrier, ipInfo.ip, dnsIndex.port()
                        ?: 80, ipInfo.weight, ipInfo.dnUnitSet, ipInfo.failCount, ipInfo.failTime
                        , ipInfo.failMsg, ipInfo.expire, ipInfo.inetAddress, ipInfo.inetAddressList
                )
                tempList.add(tempIpInfo)
                for (apiResult in addressInfo.ipList) {
                    if (matchesIpInfo(apiResult, ipInfo.ip, dnsIndex.port() ?: 80, dnUnitSet, carrier)) {
                        tempList.remove(tempIpInfo)
                    }
                }
            }
        }
        // New port-specific copies are persisted and recached at once, whatever state is returned.
        if (tempList.size != 0) {
            addressInfo.ipList.addAll(tempList)
            val dao: HttpDnsDao = databaseHelper
            val localIpInfo = addressInfo
            dao.updateAddressInfo(localIpInfo)
            val cacheKey = dnsListManager.cacheKey(addressInfo.host, addressInfo.carrier)
            dnsListManager.cache().store().put(cacheKey, listOf(addressInfo))
        }

        var flag = 0
        // Usable entries may still be expired; validIps keeps only the unexpired ones.
        val availableIps = addressInfo.ipList.filter { ip -> isIpUsable(ip, dnsIndex.port() ?: 80, dnUnitSet, carrier) }

        val validIps = availableIps.filter { !it.isExpire }

        // ListPicker chooses one candidate; when it returns null, the first valid entry is taken.
        val chosenIp: IpInfo? = when {
            validIps.isNotEmpty() -> ListPicker.pick(validIps) ?: validIps.first()
            availableIps.isNotEmpty() -> ListPicker.pick(availableIps) ?: validIps.first()
            else -> null
        }

        // The chosen entry leads the result, and every other usable entry, expired or not, follows
        // it.
        if (chosenIp != null) {
            result.add(chosenIp)
            for (ipInfo in availableIps) {
                if (chosenIp != ipInfo) {
                    result.add(ipInfo)
                }
            }
        }

        // State 2 means usable ips exist but all are expired. They are still returned, while
        // entries whose expire is before now are removed from the cached list here, and from the
        // database only when dbRunnable runs.
        if (result.isNotEmpty() && (validIps.isEmpty())) {
            logger.debug("DnsUnionLogic", "all match ip expire:$availableIps")
            flag = 2
            // 暂时只做惰性删除
            var removed = addressInfo.ipList.filter { it.expire < TimeProvider.now() }
            addressInfo.ipList.removeAll(removed)
            val cacheKey = dnsListManager.cacheKey(addressInfo.host, addressInfo.carrier)
            dnsListManager.cache().store().put(cacheKey, listOf(addressInfo))
            dbRunnable = {
                val temp = addressInfo
                databaseHelper.updateAddressInfo(temp)
            }
        }

        // resolveAddresses can shrink the list to empty while the state stays 0 or 2; state 1 is
        // returned only when nothing usable was found.
        val lookupResult = if (result.isNotEmpty()) {
            logger.debug("DnsUnionLogic", "ip list cache hit :ip info $result")
            val resolved = resolveAddresses(result)
            if (resolved.isEmpty()) {
                logger.debug("DnsUnionLogic", "cname list can not be explained")
            }
            Triple<Int, List<IpInfo>?, () -> Unit>(flag, resolved, dbRunnable)
        } else {
            logger.debug("DnsUnionLogic", "ip list cache not hit")
            Triple(1, emptyList(), dbRunnable)
        }
        return lookupResult
    }

    private fun parseIpInfo(host: String, carrier: String, line: String, dnUnitSet: String?): IpInfo? {
        var ipInfo: IpInfo? = null
        if (line.isEmpty()) {
            logger.debug("DnsUnionLogic", "parseIpInfo empty line.")
        } else {
            val trimmed = line.trim { it <= ' ' }
            val parts = trimmed.split(",").let { originalParts ->
                val lastNonEmptyIndex = originalParts.indexOfLast { it.isNotEmpty() }
                if (lastNonEmptyIndex == -1) emptyList() else originalParts.subList(0, lastNonEmptyIndex + 1)
            }.toTypedArray()
            if (parts.isNotEmpty()) {
                if (parts.size < 5) {
                    val ipValue = parts[0]
                    if (ipValue.isEmpty()) {
                        return null
                    }
                    return IpInfo(host, DnsProtocol.TYPE_HTTP.value(), 60 * 60, carrier, ipValue)
                }
                try {
                    val ipValue = parts[0]
                    val ttlValue = parts[1].toLong()
                    val weightValue = parts[2].toInt()
                    ipInfo = IpInfo(host, DnsProtocol.TYPE_HTTP.value(), ttlValue, carrier, ipValue, 0, weightValue, dnUnitSet)
                    logger.debug("DnsUnionLogic", "parseIpInfo--line:$line, info:$ipInfo")
                } catch (t: Throwable) {
                    logger.error("DnsUnionLogic", "parseIpInfo--Exception:", t)
                }
            }
        }
        return ipInfo
    }

    /**
     * For ip literals, inetAddress and inetAddressList are filled only when still null. IPv4
     * literals are wrapped with the host name via getByAddress, which does no lookup, and other
     * literals use getByName. Anything else goes through getAllByName and overwrites both fields.
     * Only that last branch returns true, and only on a non-empty result; literals return false
     * even when filled, and UnknownHostException gives false.
     */
    private fun resolveInetAddress(ipInfo: IpInfo): Boolean {
        try {
            if (IpAddresses.isIpv4(ipInfo.ip)) {
                val inetAddress = InetAddress.getByAddress(ipInfo.host, IpAddresses.ipv4ToBytes(ipInfo.ip))
                if (ipInfo.inetAddress == null) {
                    ipInfo.inetAddress = inetAddress
                }
                if (ipInfo.inetAddressList == null) {
                    ipInfo.inetAddressList = CopyOnWriteArrayList(listOf(inetAddress))
                }
            } else {
                if (IpAddresses.isIpLiteral(ipInfo.ip)) {
                    val inetAddress = InetAddress.getByName(ipInfo.ip)
                    if (ipInfo.inetAddress == null) {
                        ipInfo.inetAddress = inetAddress
                    }
                    if (ipInfo.inetAddressList == null) {
                        ipInfo.inetAddressList = CopyOnWriteArrayList(listOf(inetAddress))
                    }
                } else {
                    val inetAddresses = InetAddress.getAllByName(ipInfo.ip)
                    var list: MutableList<InetAddress>? = null
                    if (inetAddresses != null) {
                        list = inetAddresses.toMutableList()
                    }
                    if (list != null && list.isNotEmpty()) {
                        ipInfo.inetAddress = list.first()
                        ipInfo.inetAddressList = CopyOnWriteArrayList(list)
                        return true
                    }
                }
            }
        } catch (e: UnknownHostException) {
            logger.error("DnsUnionLogic", "create inetAddress fail ${ipInfo.ip}")
        }
        return false
    }

    /**
     * The new AddressInfo built here is not put into any cache.
     */
    private fun getOrCreateAddressInfo(host: String): AddressInfo {
        val carrier = deviceResource.deviceInfo().carrier()
        return getAddressInfo(host) ?: AddressInfo(host, DnsProtocol.TYPE_HTTP.value(), Numbers.nonNull(carrier))
    }

    /**
     * A null entity leaves caches and database untouched and returns null. Otherwise the cached
     * unit is dropped; a non-blank set is then cached and saved, while a blank one clears the
     * host's stored units for the current aug. The set is returned only when it is non-blank.
     */
    private fun applyDomainUnit(addressInfo: AddressInfo, domainUnitEntity: DomainUnitEntity?): String? {
        if (domainUnitEntity != null) {
            val unitCacheKey = domainUnitManager.cacheKey(addressInfo.host)
            domainUnitManager.cache().store().let { cache ->
                cache.remove(unitCacheKey)
                val dnUnits = domainUnitEntity.dnUnitSet
                if (!dnUnits.isBlank()) {
                    cache.put(unitCacheKey, listOf(domainUnitEntity))
                }
                if (domainUnitEntity.dnUnitSet.isBlank()) {
                    databaseHelper.clearDomainUnits(addressInfo.host, dnsConfig.aug())
                } else {
                    databaseHelper.updateDomainUnit(domainUnitEntity)
                }
            }
        }
        val units = domainUnitEntity?.dnUnitSet
        return if (domainUnitEntity != null && units != null && !units.isBlank()) domainUnitEntity.dnUnitSet else null
    }

    /**
     * Returns IPv6 entries first in their given order, then the other entries shuffled, so the
     * chosen-first order from lookupFromCache survives only for IPv6. Entries left without an
     * inetAddressList after resolving are dropped.
     */
    private fun resolveAddresses(results: List<IpInfo>): List<IpInfo> {
        if (results.isEmpty()) {
            return results
        }
        val ipv6Results = results.filter { IpAddresses.isIpv6(it.ip) }.toCollection(ArrayList())
        val ipv6Others = ListTransformer.shuffled(results.filter { !IpAddresses.isIpv6(it.ip) }.toMutableList())
        ipv6Results.addAll(ipv6Others)
        resolveAllInetAddresses(ipv6Results)
        return ipv6Results.filter {
            !it.inetAddressList.isNullOrEmpty()
        }
    }

    /**
     * Both reports are skipped when statHelper is null.
     */
    private fun reportFailure(serverUrl: String, host: String, errorMsg: String?) {
        statHelper?.reportHttpDns(false, serverUrl, host, dnsEnv.region(), deviceResource.deviceInfo().adg(), dnsConfig.aug(), errorMsg)
    }

    private fun reportSuccess(serverUrl: String, host: String, costTime: String?) {
        statHelper?.reportHttpDns(true, serverUrl, host, dnsEnv.region(), deviceResource.deviceInfo().adg(), dnsConfig.aug(), costTime)
    }

    /**
     * 左值: 暂时替换过的set，右值: ip List
     **/
    private fun fetchRemoteDomainUnit(addressInfo: AddressInfo, sync: Boolean, refreshSet: Boolean): Pair<DomainUnitEntity?, List<IpInfo>?>? {
        // A var because the parser, which runs during execute, may replace it with the server's
        // carrier.
        var carrier = deviceResource.deviceInfo().carrier()
        // A sync refresh waits one second before sending the request.
        if (sync) {
            Thread.sleep(1000)
        }
        val host = addressInfo.host
        val url = ServerHostProvider.Urls.lookupUrl()
        val config = ServerHostRequest<Pair<DomainUnitEntity?, List<IpInfo>?>>(url, true)
        // Every response reaches the parser, which judges success and failure itself.
        config.setResultCheck { true }
        val request = config.setParser {
            val headers = it?.headers()
            val gslbCarrier = headers?.get("TAP-GSLB-KEY")
            // On wifi, a non-empty TAP-GSLB-KEY header becomes the carrier of the parsed ips and
            // is written to addressInfo.carrier. queryAddress computed its cache key with the old
            // carrier before this ran.
            if (carrier == "wifi") {
                if (null != gslbCarrier && gslbCarrier.isNotEmpty()) {
                    carrier = gslbCarrier
                    addressInfo.carrier = gslbCarrier
                }
            }
            if (it?.isSuccess() == true) {
                reportSuccess(url, addressInfo.host, it.message())
            } else {
                reportFailure(url, addressInfo.host, it?.message())
            }

            val array = it?.body()?.let { body ->
                val lines = body.lines()
                // A body of only blank lines yields null. Otherwise the first body line is the
                // unit set and each later line is an ip entry, and unparsable lines are dropped.
                if (lines.filter { part -> !part.isBlank() }.isEmpty()) {
                    logger.debug("DnsUnionLogic", "body is empty")
                    null
                } else {
                    val domainUnit = lines[0]
                    val ipLines = lines.drop(1)
                    val domainUnitEntity = requestDomainUnit(addressInfo.host, domainUnit)
                    ipLines.mapNotNull { line ->
                        parseIpInfo(host, Numbers.nonNull(carrier), line, domainUnitEntity.dnUnitSet)
                    }.map {
                        // With unit sets disabled, every ip is tagged with the default set,
                        // whatever the response said.
                        if (!dnsConfig.isUnitSetEnabled()) {
                            it.dnUnitSet = DomainUnitManager.defaultUnitSet()
                        }
                        it
                    }.let { ips -> domainUnitEntity to ips }
                }
            }
            array ?: run {
                logger.warn("DnsUnionLogic", "response is empty")
                null
            }
        }
        request.addParam("dn", Numbers.nonNull(host))
        request.addParam("region", dnsEnv.region())
        request.addParam("adg", deviceResource.deviceInfo().adg())
        // Sends the cached unit set, or the default set when none is cached or it is empty.
        request.addParam("set", if (domainUnitManager.getDnUnitSet(Numbers.nonNull(host))?.isEmpty() != false) DomainUnitManager.defaultUnitSet() else domainUnitManager.getDnUnitSet(Numbers.nonNull(host)).toString())
        request.addParam("refreshSet", refreshSet.toString())
        val aug = dnsConfig.aug()
        if (aug.isNotEmpty()) {
            request.addParam("aug", aug)
        }
        // Returns null when serverHost is null.
        return serverHost?.execute(request)
    }

    /**
     * find stops at the first entry for which resolveInetAddress returns true, which is a resolved
     * non-literal name; entries after it are not visited.
     */
    private fun resolveAllInetAddresses(ips: List<IpInfo>?) {
        ips?.find { resolveInetAddress(it) }
    }

    /**
     * Usable means four things: isFailedRecently(1800000) is false, the port equals defPort, the
     * carrier matches ignoring case, and, when a unit set is given, the entry's own set is blank
     * or equal ignoring case. An empty dnUnitSet turns the unit check off, which lookupDnsIndex
     * relies on when no set is known.
     */
    private fun isIpUsable(ipInfo: IpInfo, defPort: Int, dnUnitSet: String?, carrier: String): Boolean {
        return !ipInfo.isFailedRecently(3600000 / 2) && defPort == ipInfo.port && ipInfo.carrier.equals(
                Numbers.nonNull(carrier), true
        ) && if (dnUnitSet != null && dnUnitSet.isNotEmpty()) {
            val units = ipInfo.dnUnitSet
            if (units == null || units.isBlank()) true else Numbers.nonNull(ipInfo.dnUnitSet).equals(dnUnitSet, true)
        } else {
            true
        }
    }

    /**
     * Same port, carrier and unit rules as isIpUsable plus an equal ip, but with no failure check,
     * so a failed entry still counts as a match.
     */
    private fun matchesIpInfo(ipInfo: IpInfo, ip: String, port: Int, dnUnitSet: String?, carrier: String): Boolean {
        return ip == ipInfo.ip && port == ipInfo.port && ipInfo.carrier.equals(
                Numbers.nonNull(carrier),
                true
        ) && if (dnUnitSet != null && dnUnitSet.isNotEmpty()) {
            val units = ipInfo.dnUnitSet
            if (units == null || units.isBlank()) true else Numbers.nonNull(ipInfo.dnUnitSet).equals(dnUnitSet, true)
        } else {
            true
        }
    }
    fun getDomainUnitSet(host: String): String? {
        return domainUnitManager.getDnUnitSet(host)
    }

    fun getAddressInfo(host: String): AddressInfo? {
        return dnsListManager.getAddressInfo(host)
    }

    /**
     * Fetches and applies a fresh unit set and ip list for one cache key. If the key is already in
     * inProgressHosts, it returns null without sending a request. The result pairs the applied
     * unit set (null when blank or absent) with the merged list, and is null when the fetch or
     * parse gave nothing.
     */
    fun queryAddress(addressInfo: AddressInfo, sync: Boolean, refreshSet: Boolean): Pair<String?, List<IpInfo>?>? {
        var ipInfoList: Pair<String?, List<IpInfo>?>? = null
        val cacheKey = dnsListManager.cacheKey(addressInfo.host, addressInfo.carrier)
        if (!inProgressHosts.contains(cacheKey)) {
            inProgressHosts.add(cacheKey)
            ipInfoList = fetchRemoteDomainUnit(addressInfo, sync, refreshSet)?.let { (unit, apiResults) ->
                val domainUnitSet = applyDomainUnit(addressInfo, unit)
                val result = mergeIpLists(cacheKey, addressInfo, apiResults)
                domainUnitSet to result
            }
            // The key is removed once the fetch and merge return, so later calls can refresh it
            // again.
            inProgressHosts.remove(cacheKey)
        }
        return ipInfoList
    }

    /**
     * State 0 returns the cached list as it is. State 1 refreshes on the caller thread and looks
     * again, returning only the list from the second lookup. State 2 returns the expired list now
     * and refreshes in the background, running the deferred database write first. With no cached
     * unit set, a blocking refresh runs first, and the lookup uses the new set or an empty string
     * that turns off unit matching.
     */
    fun lookupDnsIndex(dnsIndex: DnsIndex): Pair<String?, List<IpInfo>?> {
        val domainUnitSet = getDomainUnitSet(dnsIndex.host())
        return if (domainUnitSet != null) {
            logger.info("DnsUnionLogic", "dns unit cache hit $this for ${dnsIndex.host()}, start lookup from cache")
            val cacheResult = lookupFromCache(dnsIndex, domainUnitSet)
            val state = cacheResult.first
            var ipList = cacheResult.second
            val updateAsync = cacheResult.third
            when (state) {
                0 -> {
                    // 直接返回不处理
                }
                1 -> {
                    logger.debug("DnsUnionLogic", "ip list refresh now")
                    refreshHost(dnsIndex.host(), false, refreshUnit = true, refreshList = true)
                    ipList = lookupFromCache(dnsIndex, domainUnitSet).second
                }
                2 -> {
                    logger.debug("DnsUnionLogic", "ip list async refresh")
                    // sync is true here, so fetchRemoteDomainUnit sleeps one second on the
                    // executor thread before the request.
                    refreshHost(dnsIndex.host(), true, false, false, updateAsync)
                }
            }
            Pair(domainUnitSet, ipList)
        } else {
            refreshHost(dnsIndex.host(), false, refreshUnit = true, refreshList = true)
            logger.info("DnsUnionLogic", "pull dns unit and ip list sync")
            val temp = getDomainUnitSet(dnsIndex.host()) ?: ""
            val ipList = lookupFromCache(dnsIndex, temp).second
            Pair(temp, ipList)
        }
    }

    /**
     * refreshList is sent to the server as refreshSet. The blocking path returns true only when
     * both a unit set and a non-empty list came back; the executor path returns false at once.
     */
    fun refreshAddressInfo(addressInfo: AddressInfo, sync: Boolean, refreshUnit: Boolean, refreshList: Boolean, actionBefore: () -> Unit = {}): Boolean {
        val swap = {
            val ipInfos = queryAddress(addressInfo, sync, refreshList)
            if (ipInfos?.first != null && ipInfos.second?.isNotEmpty() == true) {
                true
            } else {
                false
            }
        }
        // the third flag decides between running on the caller thread and on the executor
        return if (refreshUnit) {
            actionBefore()
            swap()
        } else {
            deviceResource.executor().execute {
                actionBefore()
                swap()
            }
            false
        }
    }

    fun updateDomainUnitSet(host: String, dnUnitSet: String, setUpdateTime: Long, type: String, expire: Boolean): Boolean {
        return domainUnitManager.updateDnUnitSet(host, dnUnitSet, setUpdateTime, type, expire)
    }

    /**
     * Targets the cached AddressInfo for host, or a new uncached one.
     */
    fun refreshHost(host: String, sync: Boolean, refreshUnit: Boolean, refreshList: Boolean, actionBefore: () -> Unit = {}): Boolean {
        return refreshAddressInfo(getOrCreateAddressInfo(host), sync, refreshUnit, refreshList, actionBefore)
    }

    companion object
}
