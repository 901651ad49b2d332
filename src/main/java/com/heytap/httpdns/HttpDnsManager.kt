/*
 * Connects the DNS components behind the HttpDnsHandler interface and hooks them into HeyCenter.
 * Construction builds a shared DeviceResource, a ServerHostManager and a WhiteList, starts an
 * asynchronous white-list refresh, and registers lookup interceptors, a request header handler and
 * a response header interceptor. When HTTP DNS or allnet DNS is enabled, one DnsUnionLogic becomes
 * addressCache, and most handler methods delegate to it, returning false or null when it is
 * absent. Connection outcomes come back through markIpResult, which updates stored IP state and
 * may trigger a re-resolve, while GSLB response headers go to a lazily created GslbCommandHandler.
 */
package com.heytap.httpdns

import android.content.SharedPreferences
import android.net.Uri
import android.util.Base64
import com.heytap.common.TaskDispatcher
import com.heytap.common.interfaces.AddressVerifier
import com.heytap.common.interfaces.DeviceInfo
import com.heytap.common.interfaces.HttpDnsHandler
import com.heytap.common.interfaces.RequestHeaderHandler
import com.heytap.common.interfaces.ResponseHeaderInterceptor
import com.heytap.common.types.DnsType
import com.heytap.common.util.StringUtil
import com.heytap.common.util.TimeProvider
import com.heytap.httpdns.allnet.AllnetDnsConfig
import com.heytap.httpdns.allnet.AllnetHttpDns
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.DnsConfig
import com.heytap.httpdns.env.DnsEnv
import com.heytap.httpdns.dnsList.DnsListManager
import com.heytap.httpdns.dnsList.AddressInfo
import com.heytap.httpdns.dnsunion.DnsUnionInterceptor
import com.heytap.httpdns.dnsunion.DnsUnionLogic
import com.heytap.httpdns.domainUnit.DomainUnitManager
import com.heytap.httpdns.gslb.GslbCommandHandler
import com.heytap.httpdns.serverHost.ServerHostFactory
import com.heytap.httpdns.serverHost.ServerHostManager
import com.heytap.httpdns.serverHost.ServerHostService
import com.heytap.httpdns.whilteList.WhiteList
import com.heytap.httpdns.whilteList.WhiteListInterceptor
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.heytap.trace.TraceReporter
import java.util.concurrent.ExecutorService
import okhttp3.httpdns.IpInfo

/**
 * Each constructor argument is kept for the life of the manager; executor may be null, in which
 * case HeyCenter's IO pool is used wherever an executor is needed.
 */
class HttpDnsManager(
    private val heyCenter: HeyCenter,
    private val envVar: DnsEnv,
    private val httpDnsConfig: DnsConfig,
    private val allnetDnsConfig: AllnetDnsConfig,
    private val dnsDao: HttpDnsDao,
    private val spConfig: SharedPreferences,
    private val tracer: TraceReporter?,
    private val executor: ExecutorService?
) : HttpDnsHandler {

    /**
     * Bundles context, logger, spConfig, device info and the IO executor, and is handed to every
     * component built below so they share one executor and preference store.
     */
    val dnsTool: DeviceResource

    var serverHostManager: ServerHostManager?
        private set

    val whiteList: WhiteList

    /**
     * Non-null only when httpDnsConfig.enable or allnetDnsConfig.enable is true at construction;
     * with both off, the methods that use it return false or null.
     */
    private var addressCache : DnsUnionLogic? = null
    /**
     * Created under the same enable condition as addressCache.
     */
    private var domainUnitManager : DomainUnitManager? = null
    /**
     * Created under the same enable condition; refreshWithCallback returns false while it is null.
     */
    private var dnsListManager : DnsListManager? = null

    init {
        // The !! throws if HeyCenter has no DeviceInfo component, so construction fails rather
        // than running without device data.
        val deviceInfo = heyCenter.getComponent(DeviceInfo::class.java)!!
        val httpStatHelper = heyCenter.getComponent(HttpStatHelper::class.java)
        dnsTool = DeviceResource(
            heyCenter.context,
            heyCenter.logger,
            spConfig,
            deviceInfo,
            executor
                ?: HeyCenter.getIOExcPool()
        )

        var dnsHttpCore: DnsUnionLogic? = null

        serverHostManager =
            ServerHostManager(envVar, httpDnsConfig,dnsTool, dnsDao, httpStatHelper)

        //初始化白名单
        val serverHost by lazy {
            // Built only on first access to serverHost, so WhiteList and DnsUnionLogic get the
            // same ServerHostService instance.
            ServerHostService(
                envVar, dnsTool.logger,tracer,
                ServerHostFactory.create(envVar, serverHostManager), dnsTool
            )
        }
        whiteList = WhiteList(
            envVar, httpDnsConfig,dnsTool, dnsDao,serverHost,httpStatHelper
        )
        //同步白名单
        dnsTool.ioExecutor.execute {
            // Runs on the IO executor, so the constructor does not wait for it; calls made before
            // it finishes see whatever the list holds at that moment.
            whiteList.refresh(httpDnsConfig.innerWhiteList)
        }
        // Registered before the union interceptor below, on every configuration, including when
        // both DNS modes are off.
        heyCenter.addLookupInterceptors(WhiteListInterceptor(whiteList,heyCenter.logger))

        if (httpDnsConfig.enable || allnetDnsConfig.enable) {
            dnsHttpCore =
                DnsUnionLogic(
                    envVar,
                    httpDnsConfig,
                    dnsTool,
                    dnsDao,
                    serverHost,
                    httpStatHelper
                )
            // Region is set before the interceptor is registered and before allnet initialization.
            AllnetHttpDns.setRegion(envVar.region)
            heyCenter.addLookupInterceptors(
                DnsUnionInterceptor(
                    dnsHttpCore,
                    heyCenter.logger,
                    httpDnsConfig.enable,
                    allnetDnsConfig.enable,
                    allnetDnsConfig.extDnsCallback
                )
            )
            addressCache = dnsHttpCore
            domainUnitManager = DomainUnitManager(httpDnsConfig, dnsTool, dnsDao, httpStatHelper)
            dnsListManager = DnsListManager(httpDnsConfig, dnsTool, dnsDao)
        }
        if (allnetDnsConfig.enable) {
            // Uses the same executor fallback as dnsTool, and runs only when allnet is enabled.
            AllnetHttpDns.initialize(
                dnsTool.context,
                allnetDnsConfig.region,
                allnetDnsConfig.appId,
                allnetDnsConfig.appSecret,
                executor ?: HeyCenter.getIOExcPool(),
                dnsTool
            )
        }
        // Every outgoing request URL passes through buildRequestHeaders via this handler.
        heyCenter.addRequestHeaderHandle(object : RequestHeaderHandler {
            override fun addRequestHeader(url: String): Map<String, String> {
                return buildRequestHeaders(url)
            }
        })
        heyCenter.addResponseHeaderInterceptors(object : ResponseHeaderInterceptor {
            override fun handleRspHeader(url: String, headerGet: (String) -> String?) {
                handleGslbHeaders(url, headerGet)
            }
        })
    }

    /**
     * Lazy, so the handler is created after init finishes, on the first request or response header
     * that needs it.
     */
    val headerHelper : GslbCommandHandler by lazy { GslbCommandHandler(this) }

    /**
     * Only white-listed hosts are tracked; for others the call returns without touching any state.
     */
    override fun markIpResult(host: String, port: Int?, connIp: String, isSuccess: Boolean, errorMsg: String) {
        if (!isWhiteListed(host)) {
            return
        }
        // Falls back to a new AddressInfo for the host, typed as HTTP DNS with the current
        // carrier, when there is no cache or no cached entry.
        val addressInfo = addressCache?.getAddressInfo(host)
            ?: AddressInfo(host, DnsType.TYPE_HTTP.value, StringUtil.nonNull(dnsTool.deviceInfo.carrierName))
        val carrier = dnsTool.deviceInfo.carrierName
        val dnUnit = StringUtil.nonNull(addressCache?.getDomainUnitSet(host))
        // 只处理当前运营商下、与本次连接 IP 和端口一致的记录
        val matchedIps = addressInfo.ipList.filter { ipInfo ->
            val ips = ipInfo.inetAddressList?.map { it.hostAddress }
            ipInfo.carrier.equals(carrier, ignoreCase = false) && ips?.contains(connIp) == true
        }.filter { ipInfo ->
            port == null || port == ipInfo.port
        }
        val changedIps = mutableListOf<IpInfo>()
        matchedIps.forEach { ipInfo ->
            if (isSuccess) {
                addressInfo.latelyIp = ipInfo
                // Success is persisted only when markSuccess reports a change, although latelyIp
                // is updated for every match.
                if (ipInfo.markSuccess()) {
                    changedIps.add(ipInfo)
                    dnsTool.logger.info("HttpDnsCore", "mark ip success:$ipInfo")
                }
            } else {
                // Failures are always recorded and persisted.
                ipInfo.markFailed(1, TimeProvider.now(), errorMsg)
                dnsTool.logger.warn("HttpDnsCore", "mark IP failed:$ipInfo")
                changedIps.add(ipInfo)
            }
        }
        // Called even when no entry matched, in which case an empty list is passed.
        dnsDao.updateIpInfo(changedIps)
        // 没有可用 IP 时，重新解析该域名
        dnsTool.ioExecutor.execute {
            // Evaluated on the IO thread after the marks above, so it sees the updated IP states.
            if (!addressInfo.isAddressAvailable() && !isSuccess) {
                dnsTool.logger.warn(
                    "HttpDnsCore",
                    "refresh dns dnSet $dnUnit for has not available ip info"
                )
                // With unit sets enabled, a re-resolve happens only if the host had a non-empty
                // unit set; with them disabled it always happens.
                if (!httpDnsConfig.enableDnUnitSet || dnUnit.isNotEmpty()) {
                    addressCache?.refreshAddressInfo(
                        addressInfo,
                        false,
                        false,
                        false
                    )
                }
            }
        }
    }

    override fun reportAllnetResult(url: String, ip: String, sourceTYPE: Int,sourceSuccess:Boolean, sourceCached:Boolean, error: String) {
        // Results from any other DNS type are ignored.
        if (sourceTYPE == DnsType.TYPE_HTTP_ALLNET.value){
            val dnsResult = DnsResult().apply {
                cached = sourceCached
                success = sourceSuccess
                this.error = error
            }
            if (allnetDnsConfig.enable) {
                AllnetHttpDns.notifyResult(allnetDnsConfig.extDnsCallback, url, ip, dnsResult)
            }
        }
    }

    override fun evictHost(host: String) {
        whiteList.evictHost(host)
    }

    /**
     * The host is refreshed only when the unit-set update reports true; the method returns false
     * when there is no cache.
     */
    override fun resolveDnUnit(host: String, dnUnitSet: String, ttl: Long, type: String, isUnitService: Boolean): Boolean {
        var boolean = addressCache?.updateDomainUnitSet(host,dnUnitSet,ttl,type,isUnitService)
        var result = false
        if (boolean == true) {
            result = addressCache?.refreshHost(
                host,
                false,
                true,
                false
            )?:false
        }
        return result
    }

    override fun getResolveMode(host: String): Int {
        //没有开启 httpdns，并且没有开启 allnet，则是本地 dns解析；
        if ((!httpDnsConfig.enable && !allnetDnsConfig.enable)) {
            // 0 means local DNS, 1 means HTTP DNS; any other value comes from
            // AllnetHttpDns.getEnabledState.
            return 0
        }
        val service = HeyCenter.getService(AddressVerifier::class.java)
        return when {
            httpDnsConfig.enable && isWhiteListed(host) -> 1
            service?.verifyAsIpAddress(host) == true -> 0
            allnetDnsConfig.enable -> AllnetHttpDns.getEnabledState()
            else -> 0
        }
    }

    override fun prefetchHost(host: String, isForceRefresh: Boolean): Boolean {
        var ret = false
        val httpDnsCore =
            addressCache
        httpDnsCore?.also {
            if (isForceRefresh) {
                // A forced refresh runs synchronously and returns its result; otherwise it is
                // queued and the method returns false.
                ret = it.refreshHost(host, false, true, true)
            } else {
                dnsTool.ioExecutor
                    .execute { it.refreshHost(host, false, true, true) }
            }
        }
        return ret
    }

    override fun refreshWithCallback(ipHost: Boolean, forced: Boolean): Boolean {
        var result = false

        val task = { dnsListManager?.refresh(ipHost) ?: false }
        if (forced) {
            // Only the forced path reports a result; the queued path always returns false.
            result = task.invoke()
        } else {
            dnsTool.ioExecutor.execute { task.invoke() }
        }

        return result
    }

    override fun lookupHost(host: String, isHttpsEnabled: Boolean): Boolean {
        // Runs synchronously on the caller's thread; false when no cache exists.
        return addressCache?.refreshHost(
            host,
            false,
            isHttpsEnabled,
            false
        )?:false
    }

    override fun getDnUnit(host: String): String? {
        return addressCache?.getDomainUnitSet(host)
    }

    /**
     * 给每个请求加入私有协议
     */
    fun buildRequestHeaders(url: String): Map<String, String> {
        val headers = mutableMapOf<String, String>()

        val hostname = Uri.parse(url).host
        // URLs without a host get no headers at all, not even Route-Data.
        if (hostname.isNullOrEmpty()) {
            return emptyMap()
        }

        // 该域名是否强制走本地DNS
        val shouldCloseDnUnit1 = isForceLocalDns(hostname)
        if (!shouldCloseDnUnit1) {
            // TAP-SET is sent empty by default and replaced only when the host's unit differs from
            // the default set.
            headers["TAP-SET"] = ""

            getDnUnit(hostname)?.also { dnUnit ->
                if (dnUnit != DomainUnitManager.defaultDnUnitSet()) {
                    headers["TAP-SET"] = dnUnit
                }
            }
        }

        // Host commands are merged after TAP-SET, so they can overwrite it.
        headers += headerHelper.handleHostCommands(hostname)

        headers["Route-Data"] = buildRouteData()
        return headers
    }

    /**
     * 处理返回头中的 GSLB 命令
     */
    fun handleGslbHeaders(url: String, headerGet: (String) -> String?) {
        // Either header may be absent; each is handled independently.
        headerGet("TAP-GSLB")?.also { command ->
            headerHelper.handleGlobalCommand(url, command)
        }
        headerGet("TAP-GSLB-KEY")?.also { key ->
            dnsTool.setGslbKey(key)
        }
    }

    fun clearWhiteList() {
        whiteList.clear()
    }

    override fun isWhiteListed(host: String): Boolean {
        return whiteList.isInWhiteList(host)
    }

    /**
     * 获取该域名是否开启强制走本地DNS。
     */
    private fun isForceLocalDns(bizKey: String): Boolean {
        // One flag per hostname, defaulting to false when never written.
        return dnsTool.spConfig.getBoolean("gslb_force_local_dns_${bizKey}", false)
    }

    private fun buildRouteData(): String {
        val routeItems =
            StringBuilder("1").append("\u0001")
        routeItems.append(dnsTool.deviceInfo.model).append("\u0001")
            .append(httpDnsConfig.appId)
            .append("\u0001").append(dnsTool.deviceInfo.romVersion).append("\u0001")
            .append(dnsTool.deviceInfo.osVersion).append("\u0001")
            .append(httpDnsConfig.appVersion)
            .append("\u0001").append(httpDnsConfig.packageName)
        // NO_WRAP keeps the Base64 output on a single line so it is valid as a header value.
        return String(
            Base64.encode(routeItems.toString().toByteArray(Charsets.UTF_8), Base64.DEFAULT or Base64.NO_WRAP),
            Charsets.UTF_8
        )
    }

    companion object {
        /**
         * Volatile so the double-checked lock below publishes the created dispatcher to other
         * threads.
         */
        @Volatile
        private var instance: TaskDispatcher<String>? = null

        /**
         * Only the first call's executor is used; later calls return the existing dispatcher and
         * ignore their argument.
         */
        fun obtainInstance(executor: ExecutorService): TaskDispatcher<String>? {
            if (instance == null) {
                synchronized(HttpDnsManager::class.java) {
                    if (instance == null) {
                        instance = TaskDispatcher.create(executor)
                    }
                }
            }
            return instance
        }
    }
}
