/*
 * Resolves host names to IP lists through per-host resolvers behind one process-wide instance, and
 * hands DNS results to listeners on a background executor. The companion holds the instance, the
 * global listener and a global enabled flag, and its static entry points forward to the instance;
 * they return null, false or do nothing until create has built one. A lookup passes several gates,
 * then goes through querySubCache, which keeps one AllnetDnsResolver per host only while that
 * host's query is in flight. Each returned IpInfo then gets its InetAddress filled in. Results
 * reach the per-call listener first, then the global listener.
 */
package com.heytap.httpdns.allnet

import android.content.Context
import com.heytap.common.Logger2
import com.heytap.common.utils.IpUtils
import com.heytap.common.utils.Numbers
import com.heytap.httpdns.DnsResult
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.DnsEnv
import com.heytap.httpdns.env.Env
import okhttp3.httpdns.IpInfo
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService

class AllnetHttpDns constructor(
		private val envVariant: DnsEnv,
		private val httpDnsDao: HttpDnsDao,
		val deviceResource: DeviceResource,
		private val allnetDnsConfig: AllnetDnsConfig
) {
    companion object {
        private const val TAG = "AllnetHttpDnsLogic"

        private var instance: AllnetHttpDns? = null

        private var region: String = ""

        private var globalListener: DnsListener? = null

        /**
         * Be used for flag Allnet is enableed or not
         */
        private var enabled: Boolean = true

        /**
         * Gives 1 only when both this instance's env and the companion flag are enabled. With no
         * instance, the null from the safe call goes through Numbers.orZero.
         */
        fun getEnabledFlag(): Int {
            return Numbers.orZero(instance?.getEnabledState())
        }

        fun setRegion(region: String) {
            this.region = region
        }

        fun queryHost(host: String, url: String, forceQuery: Boolean): List<IpInfo>? {
            return instance?.lookupIps(host, url, forceQuery)
        }

        fun notifyResult(listener: DnsListener?, url: String, ip: String, dnsResult: DnsResult) {
            instance?.notifyResult(listener, url, ip, dnsResult)
        }

        /**
         * Returns false when no global listener is set.
         */
        fun shouldIntercept(context: Context?, url: String?, eventCode: Int?, schemaUrl: String?): Boolean {
            return globalListener?.shouldIntercept(context, url, eventCode, schemaUrl)
                    ?: false
        }

        /**
         * Double-checked creation: only the first successful call builds the instance, and later
         * calls return it and ignore their arguments. An empty appId or appSecret makes the init
         * block throw, which leaves instance null so a later call retries. The region is
         * upper-cased for the env, e.g. "cn" becomes "CN".
         */
        fun create(context: Context?, region: String, appId: String, appSecret: String,
                   executor: ExecutorService, deviceResource: DeviceResource): AllnetHttpDns? {
            if (context == null) {
                return null
            }
            if (instance == null) {
                synchronized(AllnetHttpDns::class.java) {
                    if (instance == null) {
                        setRegion(region)
                        instance = AllnetHttpDns(DnsEnv(Env.RELEASE, region.toUpperCase()),
                                HttpDnsDao.getInstance(context), deviceResource, AllnetDnsConfig(true,
                                region, appId, appSecret))
                    }
                }
            }
            return instance
        }
    }

    /**
     * These are lazy, so they read deviceResource on first use; for logger that happens in the
     * init block.
     */
    private val appContext: Context by lazy { deviceResource.context.applicationContext }
    private val logger: Logger2 by lazy { deviceResource.logger }
    private val executor: ExecutorService by lazy { deviceResource.executor }

    /**
     * Holds an entry only while a query for that host is in flight, so concurrent lookups of one
     * host share a resolver.
     */
    private val subCache = ConcurrentHashMap<String, AllnetDnsResolver>() // key: host

    private val allnetEnabled = envVariant.isEnabled

    init {
        require(allnetDnsConfig.appId.isNotEmpty()) { "appId cannot be null" }
        require(allnetDnsConfig.appSecret.isNotEmpty()) { "appSecret cannot be null" }
        logger.debug(TAG, "init. appId:${allnetDnsConfig.appId}")
    }

    /**
     * Returns null when the env is disabled, the host is empty, the global flag is off or the host
     * is already an IP literal. Otherwise it returns the resolver's list with addresses attached.
     */
    private fun lookupIps(host: String, url: String, forceQuery: Boolean): List<IpInfo>? {

        if (!allnetEnabled) {
            return null
        }
        if (host.isEmpty()) {
            logger.verbose(TAG, "ignore empty host. url:$url")
            return null
        }
        // This flag lives in the companion, so it gates every instance, unlike allnetEnabled,
        // which comes from this instance's env.
        if (!enabled) {
            logger.debug(TAG, "allnet global disabled. ignore host:$host")
            return null
        }
        if (IpUtils.isIpAddress(host)) {
            logger.verbose(TAG, "ignore ip. host($host)")
            return null
        }

        val ipList = querySubCache(host, url, forceQuery)

        ipList?.forEach {
            fillInetAddress(it)
        }

        // Logs only when at least one IP came back.
        if (Numbers.orZero(ipList?.size ?: 0) > 0) {
            logger.info(TAG, "lookup ext dns $ipList")
        }

        return ipList
    }

    private fun querySubCache(host: String, url: String, forceQuery: Boolean): List<IpInfo>? {
        if (!enabled) {
            return null
        }
        // 如果已经存在该host的请求中，则直接返回旧的请求
        val resolver: AllnetDnsResolver
        // A later caller for the same host reuses the resolver that is still in flight instead of
        // starting a second query.
        if (subCache.containsKey(host)) {
            resolver = subCache[host]!!
            logger.debug(TAG, "get exist sub($host)")
        } else {
            resolver = AllnetDnsResolver(host, envVariant, deviceResource, httpDnsDao)
            subCache[host] = resolver
            logger.debug(TAG, "create sub($host)")
        }

        // The flag is the inverse of forceQuery, so forceQuery = true passes false.
        val ipList = resolver.getDnsList(url, !forceQuery, allnetDnsConfig.appId, allnetDnsConfig.appSecret)

        // Once the resolver is idle, its cache is cleared and the entry dropped, so the next
        // lookup of this host builds a fresh resolver.
        if (!resolver.isInFlight()) {
            resolver.clearCache()
            subCache.remove(host)
            logger.debug(TAG, "sub ($host) cache release")
        } else {
            logger.debug(TAG, "sub($host) still in the cache")
        }

        return ipList
    }

    private fun fillInetAddress(info: IpInfo) {
        try {
            val inetAddressList: CopyOnWriteArrayList<InetAddress>
            when {
                IpUtils.isIpv4(info.ip) -> {
                    // getByAddress attaches the original host name to the raw bytes without a DNS
                    // lookup.
                    val byAddress = InetAddress.getByAddress(info.host, IpUtils.ipv4ToBytes(info.ip))
                    info.inetAddress = byAddress
                    inetAddressList = CopyOnWriteArrayList(listOf(byAddress))
                }
                IpUtils.isIpv6(info.ip) -> {
                    // For an IPv6 literal, getByName parses the text rather than querying DNS; no
                    // host name is attached.
                    val byName = InetAddress.getByName(info.ip)
                    info.inetAddress = byName
                    inetAddressList = CopyOnWriteArrayList(listOf(byName))
                }
                else -> return
            }
            info.inetAddressList = inetAddressList
        } catch (e: UnknownHostException) {
            logger.error(TAG, "create inetAddress fail ${info.ip}")
        }
    }

    /**
     * Dropped when the env is disabled or the url is empty.
     */
    private fun notifyResult(listener: DnsListener?, url: String, ip: String, result: DnsResult) {
        if (!allnetEnabled) {
            return
        }
        if (url.isEmpty()) {
            return
        }
        dispatchResult(listener, url, ip, result)
    }

    private fun dispatchResult(listener: DnsListener?, url: String, ip: String, result: DnsResult) {
        // Runs on the executor so the caller never waits on listener code.
        executor.execute { notifyListeners(listener, url, ip, result) }
    }

    private fun notifyListeners(listener: DnsListener?, url: String, ip: String, result: DnsResult) {
        listener?.onResult(appContext, url, ip,
                result.code, result.message, Numbers.orZero(result.cost))
        // The global listener is called after the per-call one; a null cost goes through
        // Numbers.orZero.
        globalListener?.onResult(appContext, url, ip,
                result.code, result.message, Numbers.orZero(result.cost))
    }

    private fun getEnabledState(): Int {
        if (!allnetEnabled) {
            return 0
        }
        return if (enabled) {
            1
        } else 0
    }
}
