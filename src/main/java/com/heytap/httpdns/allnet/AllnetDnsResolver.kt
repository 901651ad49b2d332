/*
 * Resolves one host to IP addresses through an external DNS endpoint, caching results in memory
 * under a host-plus-carrier key and also in a database. getDnsList counts callers and serializes
 * lookups on the instance. It then calls fetchIps, which loads the database into memory once and
 * returns unexpired cached entries. Failing that, and unless the call is cache-only or within 60
 * seconds of the last request, fetchIps sends a signed request built by buildDnsRequest.
 * parseExtDnsResponse turns the reply body into IpInfo entries, which are kept in memory and
 * written to the database on the I/O executor.
 */
package com.heytap.httpdns.allnet

import com.heytap.common.Logger2
import com.heytap.common.bean.DnsType
import com.heytap.common.service.DeviceInfo
import com.heytap.common.service.UrlParser
import com.heytap.common.util.TimeProvider
import com.heytap.common.util.toNonNullString
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.DnsEnv
import com.heytap.httpdns.serverHost.ServerHostConfig
import com.heytap.httpdns.serverHost.ServerHostRequest
import com.heytap.httpdns.serverHost.ServerHostService
import com.heytap.httpdns.serverHost.constant.DnsServerPath
import com.heytap.nearx.taphttp.core.HeyCenter
import okhttp3.httpdns.IpInfo
import org.json.JSONObject
import java.util.Collections
import java.util.concurrent.ExecutorService

/**
 * dns解析器
 * 每一个域名对应一个解析器实例
 */
class AllnetDnsResolver(private val host: String,
                        private val env: DnsEnv,
                        private val deviceResource: DeviceResource,
                        private val database: HttpDnsDao) {

    /**
     * JSON keys that parseExtDnsResponse reads from the server reply.
     */
    companion object {
        private const val TAG = "AllnetDnsSub"
        private const val KEY_RET = "ret"
        private const val KEY_ERRMSG = "errmsg"
        private const val KEY_VERSION = "version"
        private const val KEY_RESULT = "result"
        private const val KEY_IP = "ip"
        private const val KEY_TTL = "ttl"
        private const val KEY_WHITE = "white"
        private const val KEY_BLACK = "black"
        private const val KEY_EC_FILTER = "ecFilter"
    }

    private val logger: Logger2 by lazy { deviceResource.logger() }

    private val executor: ExecutorService by lazy { deviceResource.ioExecutor() }

    private val carrier: DeviceInfo by lazy { deviceResource.deviceInfo() }

    /**
     * Null when no UrlParser service is registered; buildDnsRequest then takes the uri parameter
     * from toNonNullString applied to null.
     */
    private val service: UrlParser? by lazy { HeyCenter.getService(UrlParser::class.java) }

    private val serverHostFetcher: ServerHostService by lazy {
        ServerHostService(env, logger, null, ServerHostConfig.fromEnv(env), deviceResource)
    }

    /**
     * Set before the database read, so the bulk load into ramCache runs at most once per instance;
     * clearCache does not reset it.
     */
    private var ramLoaded = false

    /**
     * Epoch milliseconds of the last server request; at 0 the first request is not held back by
     * the 60 second gap.
     */
    private var lastRequestTime: Long = 0

    /**
     * Guards only inFlightCount, so isInFlight can answer while a lookup holds the instance
     * monitor.
     */
    private val lock = Any()

    /**
     * Number of getDnsList calls now waiting or running.
     */
    private var inFlightCount = 0

    // key:host+carrier
    private val ramCache: MutableMap<String, List<IpInfo>> = mutableMapOf()

    private fun buildDnsRequest(url: String, host: String, appId: String, appSecret: String): ServerHostRequest<List<IpInfo>> {
        val parseResult = service?.parse(url)
        val uri = parseResult?.run {
            val port = if (this.scheme() == "http" && this.port() == 80
                || this.scheme() == "https" && this.port() == 443) ""
            else ":${this.port()}"
            "${this.scheme()}://$host${port}"
        }.toNonNullString()
        // Only successful responses pass the checker. The parser yields an empty list, not null,
        // when the body fails to parse or ret is not 200.
        val httpRequest = ServerHostRequest<List<IpInfo>>(DnsServerPath.extDnsPath(), false, addDefaultParams = true)
            .apply { setResponseChecker { it?.isSuccess() == true } }
            .setParser { response ->
                val extRes = if (response != null && response.isSuccess()) parseExtDnsResponse(host, response.body()) else null
                if (extRes != null && extRes.isOk) extRes.list else emptyList()
            }
        // The sign covers appId, appSecret, domain and timestamp in this fixed order; appSecret
        // itself is not added as a parameter.
        val ts = TimeProvider.currentTimeMillis().toString()
        val sign = com.heytap.common.util.DigestUtil.digest("appId=$appId&appSecret=$appSecret&dn=${host}&ts=$ts")
        httpRequest.addParam("dn", host)
        httpRequest.addParam("ts", ts)
        httpRequest.addParam("appId", appId)
        httpRequest.addParam("sign", sign)
        httpRequest.addParam("uri", uri)
        httpRequest.addParam("f", "json")
        return httpRequest
    }

    /**
     * Returns valid cached IPs, or null when limited to the cache or throttled, or else the server
     * result.
     */
    private fun fetchIps(url: String, onlyCache: Boolean, appId: String, appSecret: String): List<IpInfo>? {
        // The cache key joins the host and this carrier name, so after a carrier change the lookup
        // misses the cache.
        val carrier = carrier.carrierName()
        if (!ramLoaded) {
            ramLoaded = true
            // The database map is merged as is, so its keys must follow the same host-plus-carrier
            // form to be found below.
            val cache = database.queryIpInfoByType(DnsType.TYPE_HTTP_ALLNET)
            ramCache.putAll(cache)
            logger.debug(TAG, "getDnsListImpl. read from db to cache. host:$host,$cache,carrier:$carrier")
        }

        // A mutable copy. If the server is queried later, this same copy is cleared, refilled with
        // the new IPs and stored back under the key.
        val list = ramCache[host + carrier]?.toMutableList()
        if (!list.isNullOrEmpty()) {
            logger.debug(TAG, "getDnsListImpl. got ram cache for host:$host, carrier:$carrier")
            // Expired entries are left out of the result but stay in ramCache until a server
            // result replaces them.
            val valid = list.filter { !it.isExpire() }
            if (valid.isNotEmpty()) {
                logger.debug(TAG, "getDnsListImpl. got ram cache for host:$host, carrier:$carrier, hasValid")
                return valid
            }
        }

        if (onlyCache) {
            logger.debug(TAG, "getDnsListImpl. return for only cache. host:$host, carrier:carrier")
            return null
        }

        // Returns null rather than stale entries; e.g. last request at 100000 and now 130000 gives
        // 30000, which is under 60000.
        if (TimeProvider.currentTimeMillis() - lastRequestTime < 60_000) {
            logger.debug(TAG, "getDnsListImpl. return for req gap less than 60_000 ms. host:$host, carrier:$carrier")
            return null
        }

        logger.debug(TAG, "getDnsListImpl. request from server. host:$host, carrier:$carrier")
        val serverHostRequest = buildDnsRequest(url, host, appId, appSecret)
        val ips = serverHostFetcher.sendRequest(serverHostRequest)

        // Recorded whatever the outcome, so an empty or failed reply also starts the 60 second
        // wait.
        lastRequestTime = TimeProvider.currentTimeMillis()

        // A null or empty result leaves both caches untouched.
        if (!ips.isNullOrEmpty()) {
            logger.debug(TAG, "getDnsListImpl. store to ram. host:$host, carrier:$carrier")
            (list?.also { it.clear() } ?: mutableListOf()).also { ramCache[host + carrier] = it }.addAll(ips)

            logger.debug(TAG, "getDnsListImpl. store to db. host:$host, carrier:carrier")
            // The database write runs on the I/O executor; this method returns without waiting for
            // it.
            executor.execute { database.updateIpInfo(ips) }
        }
        return ips?.let { Collections.unmodifiableList(it) }
    }

    /**
     * {"result":{"ip":"<ip1>,<ip2>","ttl":600},
     * "errmsg":"","version":1547598127,"ret":200}
     */
    private fun parseExtDnsResponse(host: String, data: String?): ExtDnsResult {
        // ret starts at -1, and any exception, such as a missing ret or version or a ttl of zero
        // or less, resets it to -1, so isOk is false.
        val ret = ExtDnsResult()
        if (data.isNullOrEmpty()) {
            ret.msg = "empty body"
            return ret
        }
        try {
            val json = JSONObject(data)
            ret.ret = json.getInt(KEY_RET)
            ret.version = json.getInt(KEY_VERSION)
            if (json.has(KEY_ERRMSG)) {
                ret.msg = json.getString(KEY_ERRMSG)
            }
            if (json.has(KEY_RESULT)) {
                val result = json.getJSONObject(KEY_RESULT)
                val ttl = result.getInt(KEY_TTL)
                if (ttl <= 0) {
                    throw IllegalArgumentException("Error: ttl <= 0")
                }
                val ip = if (result.has(KEY_IP)) {
                    result.getString(KEY_IP)
                } else null
                if (!ip.isNullOrEmpty() && ip.isNotEmpty()) {
                    // Every address gets the same ttl and the current carrier; e.g. "x,y," gives x
                    // and y, since empty trailing parts are dropped and empty inner parts are
                    // skipped.
                    ip.split(",".toRegex()).dropLastWhile { it.isEmpty() }.forEach { address ->
                        if (host.isNotEmpty()) {
                            val ipInfo = IpInfo(host, DnsType.TYPE_HTTP_ALLNET.value(), ttl, carrier.carrierName(), address)
                            if (address.isNotEmpty() && !ipInfo.isExpire()) {
                                ret.list.add(ipInfo)
                            }
                        }
                    }
                }
                // These flags are recorded, but the parser in buildDnsRequest uses only isOk and
                // list.
                if (result.has(KEY_WHITE)) {
                    ret.white = result.getBoolean(KEY_WHITE)
                }
                if (result.has(KEY_BLACK)) {
                    ret.black = result.getBoolean(KEY_BLACK)
                }
                if (result.has(KEY_EC_FILTER)) {
                    ret.ecFilter = result.getBoolean(KEY_EC_FILTER)
                }
            }
        } catch (e: Throwable) {
            ret.ret = -1
            ret.msg = e.message
            logger.error(TAG, "parse ext dns data $ret")
        }
        return ret
    }

    /**
     * Mutable holder filled step by step while parsing; a ret of 200 marks success.
     */
    data class ExtDnsResult(var ret: Int = -1,
                            var msg: String? = null,
                            var version: Int = 0,
                            val list: MutableList<IpInfo> = mutableListOf(),
                            var white: Boolean = false,
                            var black: Boolean = false,
                            var ecFilter: Boolean = false) {

        val isOk: Boolean
            get() = ret == 200
    }

    /**
     * The count rises before the thread waits on the monitor, so isInFlight is true while a call
     * is queued. The finally block lowers it even when fetchIps throws.
     */
    fun getDnsList(url: String, onlyCache: Boolean, appId: String, appSecret: String): List<IpInfo>? {
        synchronized(lock) { inFlightCount++ }
        try {
            // Serializes fetchIps, which reads and writes ramCache, ramLoaded and lastRequestTime
            // without other locking.
            synchronized(this) {
                logger.debug(TAG, "getDnsListImpl. start lookup url:$url, onlyCache:$onlyCache")
                val ret = fetchIps(url, onlyCache, appId, appSecret)
                logger.debug(TAG, "getDnsListImpl. lookup over. url:$url, onlyCache:$onlyCache")
                return ret
            }
        } finally {
            synchronized(lock) {
                inFlightCount--
            }
        }
    }

    /**
     * True while any getDnsList call is queued or running.
     */
    fun isInFlight(): Boolean {
        synchronized(lock) {
            return inFlightCount > 0
        }
    }

    /**
     * Empties only the memory map. The database keeps its rows, and because ramLoaded stays set,
     * they are not reloaded afterwards.
     */
    fun clearCache() {
        ramCache.clear()
    }
}
