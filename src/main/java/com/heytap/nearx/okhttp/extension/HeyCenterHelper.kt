/*
 * Builds a HeyCenter for an OkHttp client and registers the networking services it uses, including
 * URL parsing, request handling, device info, cache stats, HTTP DNS, tracing and cloud-driven
 * configuration. The work happens in two phases. build does the local setup on the calling thread
 * and returns the HeyCenter. One task on the executor then fetches the cloud config control and
 * binds each per-product logic cache to it. getCloudConfig calls getCloudConfigBuilder, which
 * looks up the IRequestHandler service, so that service must be registered before the executor
 * task runs. The cloud control also adds a request header and a response-header hook that carry
 * config versions between client and server.
 */
package com.heytap.nearx.okhttp.extension

import android.content.Context
import com.heytap.common.LogLevel
import com.heytap.common.Logger2
import com.heytap.common.device.AppDeviceInfo
import com.heytap.common.device.CacheStatsCounter
import com.heytap.common.device.ProcessNameResolver
import com.heytap.common.iinterface.CacheStats
import com.heytap.common.iinterface.DeviceInfo2
import com.heytap.common.iinterface.HttpDnsService
import com.heytap.common.iinterface.IRequestHandler
import com.heytap.common.iinterface.NetDetectListener
import com.heytap.common.iinterface.RequestHeaderProvider
import com.heytap.common.iinterface.ResponseHeaderHandler
import com.heytap.common.iinterface.UnexpectedCallback
import com.heytap.common.iinterface.UnexpectedCallbackRegistrar
import com.heytap.common.iinterface.UrlParser
import com.heytap.common.iinterface.UserAgentHelper
import com.heytap.common.log.LoggerInstaller
import com.heytap.common.util.FeatureSwitch
import com.heytap.common.util.Numbers
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.HttpDnsManager
import com.heytap.httpdns.env.DnsEnv
import com.heytap.httpdns.env.Env
import com.heytap.httpdns.env.EnvChecks
import com.heytap.ipswitcher.IpLookup
import com.heytap.ipswitcher.config.IpSwitcherConfig
import com.heytap.nearx.http.detector.NetworkDetectorManager
import com.heytap.nearx.okhttp.TraceSettingCache
import com.heytap.nearx.okhttp.extension.connection.ConnectionConfigLogic
import com.heytap.nearx.okhttp.extension.connection.ConnectionLogicCache
import com.heytap.nearx.okhttp.extension.connection.IConnectionUpdate
import com.heytap.nearx.okhttp.extension.gslbconfig.GslbLogicCache
import com.heytap.nearx.okhttp.extension.gslbconfig.GslbUpdate
import com.heytap.nearx.okhttp.extension.hubble.cloudconfig.HubbleConfigLogic
import com.heytap.nearx.okhttp.extension.hubble.cloudconfig.HubbleConfigService
import com.heytap.nearx.okhttp.extension.hubble.cloudconfig.HubbleLogicCache
import com.heytap.nearx.okhttp.extension.quicconfig.IQuicConfigUpdate
import com.heytap.nearx.okhttp.extension.quicconfig.QuicConfigLogic
import com.heytap.nearx.okhttp.extension.quicconfig.QuicConfigLogicCache
import com.heytap.nearx.okhttp.extension.request.OKHttpRequestHandler
import com.heytap.nearx.okhttp.extension.retry.RetryLogic
import com.heytap.nearx.okhttp.extension.retry.RetryLogicCache
import com.heytap.nearx.okhttp.extension.retry.RetryUpdate
import com.heytap.nearx.okhttp.extension.timeouts.ITimeoutsUpdate
import com.heytap.nearx.okhttp.extension.timeouts.TimeoutsLogic
import com.heytap.nearx.okhttp.extension.timeouts.TimeoutsLogicCache
import com.heytap.nearx.okhttp.extension.tlsreuse.TlsConfigCache
import com.heytap.nearx.okhttp.extension.tlsreuse.TlsConfigLogic
import com.heytap.nearx.okhttp.extension.tlsreuse.TlsConfigService
import com.heytap.nearx.okhttp.extension.util.HttpDetector
import com.heytap.nearx.okhttp.extension.util.HttpUrlParse
import com.heytap.nearx.okhttp.extension.weaknetdetect.cloudconfig.WeakNetConfigAppBackRunningService
import com.heytap.nearx.okhttp.extension.weaknetdetect.cloudconfig.WeakNetConfigAppRunningService
import com.heytap.nearx.okhttp.extension.weaknetdetect.cloudconfig.WeakNetLogic
import com.heytap.nearx.okhttp.extension.weaknetdetect.cloudconfig.WeakNetLogicCache
import com.heytap.nearx.okhttp.trace.AppTraceInterceptor
import com.heytap.nearx.okhttp.trace.SettingUpdate
import com.heytap.nearx.okhttp3.OkHttpClient
import com.heytap.nearx.okhttp3.internal.Version
import com.heytap.nearx.tangramconfig.CloudConfigCtrl
import com.heytap.nearx.tangramconfig.Environment2
import com.heytap.nearx.tangramconfig.RegionHostConfig
import com.heytap.nearx.tangramconfig.api.ConfigParser
import com.heytap.nearx.tangramconfig.api.ConfigSource
import com.heytap.nearx.tangramconfig.api.StatisticHandler
import com.heytap.nearx.tangramconfig.model.Params
import com.heytap.nearx.tangramconfig.network.HttpClient
import com.heytap.nearx.tangramconfig.network.HttpRequest
import com.heytap.nearx.tangramconfig.network.HttpResponse
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatConfig
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.heytap.nearx.taphttp.statitics.TrackException
import com.heytap.trace.AppTraceTracker
import unnamed.CollectionHelpers
import unnamed.StringChecks

/**
 * Assemble components for [HeyCenter].
 */
object HeyCenterHelper {
    /**
     * Config codes that the ConfigParser in getCloudConfig returns for matching update or service
     * classes. Each is paired with -1.
     */
    private val GSLB = "GSLB"
    private val RETRY_URL = "RetryUrl"
    private const val HUBBLE_CONFIG = "HubbleConfig"
    private const val WEAK_NET_DETECT_APP_RUNNING = "WeakNetDetect_AppRunningDetect"
    private const val WEAK_NET_DETECT_APP_BACK_RUNNING = "WeakNetDetect_AppBackRunningDetect"
    private const val TLS_REUSE_CONFIG = "TlsReuseConfig"

    /**
     * Create and init [HeyCenter] instance.
     */
    fun build(okHttpBuilder: OkHttpClient.Builder, config: HeyConfig?): HeyCenter? {
        // A null config returns null and registers nothing. A null context fails require with
        // IllegalArgumentException.
        if (config == null) return null
        require(config.context != null) { "ensure you have set correct application Context !!".toString() }

        val logger = Logger2(config.logLevel)
        config.logHook?.let { logger.setHook(it) }
        val heyCenter = HeyCenter(config.context, logger)
        logger.d("HeyTap init", "config is $config")
        // addService is called on the HeyCenter class, not on this instance. regComponent is
        // called on heyCenter itself.
        HeyCenter.addService(UrlParser::class.java, HttpUrlParse())

        // getCloudConfigBuilder later fetches this handler with getService and casts it. It must
        // therefore be registered before the executor task below calls getCloudConfig.
        HeyCenter.addService(
            IRequestHandler::class.java, OKHttpRequestHandler(
                config.dnsTimeConfig
            )
        )
        val processNameResolver =
            ProcessNameResolver(config.context, logger, config.appId)
        // If the preferences cannot be opened, build logs the error and returns null. The two
        // services registered above stay in place.
        val preferences = try {
            config.context.getSharedPreferences(processNameResolver.prefKey, Context.MODE_PRIVATE)
        } catch (t: Throwable) {
            logger.e("HeyTap init", Numbers.orDefault(t.message))
            return null
        }
        HeyCenter.addService(
            DeviceInfo2::class.java,
            AppDeviceInfo(config.context, logger)
        )
        val cache = CacheStatsCounter(
            config.context, logger, Numbers.orDefault(config.heyTapId), config.allUseGlsbKey, preferences
        )

        heyCenter.regComponent(CacheStats::class.java, cache)

        val oldAppKey: String
        // An empty appId stays empty, and any other value gets a leading underscore. For example,
        // appId "abc" gives oldAppKey "_abc".
        oldAppKey = if (0 == config.appId.length) {
            config.appId
        } else {
            "_${config.appId}"
        }

        val dao =
            HttpDnsDao.getInstance(
                config.context, heyCenter.logger,
                processNameResolver.processSuffix, oldAppKey
            )

        // HttpStatHelper is registered only when stats are enabled. It shares the same preferences
        // and cache counter.
        if (config.statConfig.enable) {
            heyCenter.regComponent(
                HttpStatHelper::class.java,
                HttpStatHelper(heyCenter, config.statConfig, preferences, cache)
            )
        }
        // A single executor runs both the HTTP DNS init and the cloud config task. When the config
        // gives no pool, HeyCenter.ioExcPool is used.
        val exc = config.threadPool ?: HeyCenter.ioExcPool
        val ipLookup = IpLookup.getInstance()
        // The IPv6 switcher first gets a local init here. The background task gives it a second
        // init with the cloud control once that control exists.
        if (config.iPv6Config.useIpv6Switcher) {
            ipLookup.init(heyCenter)
        }
        // This stays null when tracing is disabled, and that null is what HttpDnsManager receives.
        var appTraceTracker: AppTraceTracker? = null
        if (config.appTraceConfig.enable()) {
            val setting = TraceSettingCache[config.cloudProductId, logger]
            appTraceTracker = AppTraceTracker(setting)
            val interceptors = okHttpBuilder.interceptors()
            // Any AppTraceInterceptor already on the builder is removed first. Calling build twice
            // on the same builder then leaves a single trace interceptor, bound to the new
            // tracker.
            val iterator = interceptors.iterator()
            while (iterator.hasNext()) {
                if (iterator.next() is AppTraceInterceptor) {
                    iterator.remove()
                }
            }
            okHttpBuilder.addInterceptor(AppTraceInterceptor(logger, appTraceTracker))
        }
        // Either the HTTP DNS switch or the external DNS switch is enough to create the manager.
        // Both configs are passed to it.
        if (config.httpDnsConfig.enable() || config.extDnsConf.enable()) {
            val appenv =
                DnsEnv(config.apiEnv, config.httpDnsConfig.deviceId())
            val httpDnsManager = HttpDnsManager(
                heyCenter, appenv, config.httpDnsConfig, config.extDnsConf,
                dao, preferences, appTraceTracker, exc
            )

            // Init runs on the executor, but registration happens right away. The manager can
            // therefore be looked up before initHttpDnsAndLog has finished.
            exc.execute { initHttpDnsAndLog(httpDnsManager, config, logger) }

            heyCenter.regComponent(HttpDnsService::class.java, httpDnsManager)
        }

        // build does not wait for this task. Every component registered inside it shows up on
        // heyCenter only after getCloudConfig returns, which can be well after build has returned.
        exc.execute {
            Thread.currentThread().name = "HeyCenterHelper"
            // This is null when cloudProductId is blank. Most blocks below therefore also check
            // cloudConfig for null.
            val cloudConfig = getCloudConfig(heyCenter, config)
            val productId = config.cloudProductId
            if (config.iPv6Config.useIpv6Switcher && cloudConfig != null) {
                ipLookup.init(cloudConfig, heyCenter, productId)
            }
            if (config.appTraceConfig.enable() && cloudConfig != null) {
                val tc = TraceSettingCache[productId, logger]
                tc.setCloudControl(cloudConfig!!)
            }
            //初始化Net检测组件
            if (config.enableNetDetect) {
                // Any Throwable from creation or registration is dropped, including the one that
                // !! raises for a null cloudConfig. Net detection then simply stays unregistered.
                try {
                    val manager = HttpDetector.create(config.context!!, productId, cloudConfig!!)
                    heyCenter.regComponent(NetworkDetectorManager::class.java, manager)

                    // The listener is registered only together with a successfully created
                    // detector manager.
                    if (config.detectListener != null) {
                        heyCenter.regComponent(NetDetectListener::class.java, config.detectListener!!)
                    }
                }catch (e: Throwable){
                    //Ignore init exception.
                }
            }
            if (!StringChecks.isBlank(productId) && cloudConfig != null) {
                // The logic object comes from a cache keyed by product id. It is registered as a
                // class-level service before setCloudConfigCtrl binds it to the cloud control.
                val logic = ConnectionLogicCache[productId]
                HeyCenter.addService(
                    ConnectionConfigLogic::class.java,
                    logic
                )
                logic.setCloudConfigCtrl(cloudConfig, config, logger)
            }
            if (!StringChecks.isBlank(productId) && cloudConfig != null) {
                val logic = TimeoutsLogicCache[productId]
                HeyCenter.addService(
                    TimeoutsLogic::class.java,
                    logic
                )
                logic.setCloudConfigCtrl(cloudConfig, config, logger)
            }
            if (!StringChecks.isBlank(productId) && cloudConfig != null) {
                val logic = QuicConfigLogicCache[productId]
                HeyCenter.addService(
                    QuicConfigLogic::class.java,
                    logic
                )
                logic.setCloudConfigCtrl(cloudConfig, config.context, logger)
            }
            // Unlike the blocks around it, the GSLB and retry blocks test only the product id and
            // then dereference cloudConfig with !!.
            if (!StringChecks.isBlank(productId)) {
                val logic = GslbLogicCache[productId]
                logic.setCloudConfigCtrl(cloudConfig!!, heyCenter)
            }

            if (!StringChecks.isBlank(productId)) {
                val logic = RetryLogicCache[productId]
                // Retry logic is registered on this heyCenter instance through regComponent. The
                // connection, timeout, QUIC and TLS logic go through the class-level addService.
                heyCenter.regComponent(RetryLogic::class.java, logic)
                logic.setCloudConfigCtrl(cloudConfig!!)
            }
            if (!StringChecks.isBlank(productId) && cloudConfig != null) {
                val logic = HubbleLogicCache[productId]
                heyCenter.regComponent(HubbleConfigLogic::class.java, logic)
                logic.setCloudConfigCtrl(cloudConfig,  heyCenter)
            }
            if (!StringChecks.isBlank(productId) && cloudConfig != null) {
                val logic = WeakNetLogicCache[productId]
                heyCenter.regComponent(WeakNetLogic::class.java, logic)
                logic.setCloudConfigCtrl(cloudConfig,  heyCenter)
            }
            if (!StringChecks.isBlank(productId) && cloudConfig != null) {
                val logic = TlsConfigCache[productId]
                HeyCenter.addService(TlsConfigLogic::class.java, logic)
                logic.setCloudConfigCtrl(cloudConfig, config.context, logger)
            }
            // Exception collection is set up with HttpStatHelper.APP_CODE, independent of whether
            // stats are enabled.
            if (config.enableCollector) {
                TrackException.initExceptionProcess(config.context!!, HttpStatHelper.APP_CODE)
            }
        }


        val useUserAgent: String

        // A null or empty default user agent falls back to Version.userAgent(). Any other value is
        // used unchanged.
        useUserAgent =
            if (null == config.defUserAgent || config.defUserAgent!!.isEmpty()) Version.userAgent() else config.defUserAgent!!
        UserAgentHelper.setUserAgent(heyCenter, useUserAgent)

        // The exception handler set up in getCloudConfigBuilder looks up UnexpectedCallback on
        // heyCenter only when an exception arrives. A callback registered here can therefore still
        // reach it, even though the builder was created earlier.
        if (config.unexpectedCallback != null) {
            UnexpectedCallbackRegistrar.register(heyCenter, config.unexpectedCallback!!)
        }

        // The instance is returned while the background task may still be registering components.
        return heyCenter
    }

    private fun initHttpDnsAndLog(httpDnsManager: HttpDnsManager, config: HeyConfig, logger: Logger2) {
        // The HTTP DNS white list is cleared only when FeatureSwitch reports enabled. The logger
        // is installed in either case.
        if (FeatureSwitch.isEnabled()) {
            httpDnsManager.clearWhiteList()
        }

        LoggerInstaller.install(config.context, logger)
    }

    /**
     * Build the cloud config control from [config] and hook its version headers into [heyCenter].
     */
    private fun getCloudConfig(heyCenter: HeyCenter, config: HeyConfig): CloudConfigCtrl? {
        // These fields are copied into locals so the ConfigParser object can capture them.
        val ipv6Config = config.iPv6Config
        val appTraceConfig = config.appTraceConfig
        val statConfig = config.statConfig
        val env = config.apiEnv
        val productId = config.cloudProductId
        val region = config.cloudRegion
        val logLevel = config.logLevel
        val channelId = config.channelId
        val builderNum = config.builderNum
        val context = heyCenter.context

        // A blank product id gives null, and then neither header hook is installed.
        val cloudConfigCtrl = if (StringChecks.isBlank(productId)) null else getCloudConfigBuilder(
            productId, region, env, channelId, builderNum, logLevel, heyCenter, statConfig
        ).setEnvAndServices(
            object : ConfigParser {
                // The parser maps each known class to its config code with version -1, and any
                // other class gets an empty code. Hubble, the two weak-network services and TLS
                // reuse have codes here but are not among the classes passed to setEnvAndServices.
                override fun configInfo(clazz: Class<*>): Pair<String, Int> {
                    return if (clazz == IpSwitcherConfig::class.java) {
                        Pair(ipv6Config.ipv6ConfigCode, -1)
                    } else if (clazz == SettingUpdate::class.java) {
                        Pair(appTraceConfig.configCode(), -1)
                    } else if (clazz == RetryUpdate::class.java) {
                        Pair(RETRY_URL, -1)
                    } else if (clazz == GslbUpdate::class.java) {
                        Pair(GSLB, -1)
                    }else if (clazz == ITimeoutsUpdate::class.java) {
                        Pair("CallTimeoutsConfig", -1)
                    }else if (clazz == IConnectionUpdate::class.java) {
                        Pair("ConnectionsConfig", -1)
                    }else if (clazz == IQuicConfigUpdate::class.java) {
                        Pair("QuicConfig", -1)
                    }else if (clazz == HubbleConfigService::class.java) {
                        Pair(HUBBLE_CONFIG, -1)
                    }else if (clazz == WeakNetConfigAppRunningService::class.java) {
                        Pair(WEAK_NET_DETECT_APP_RUNNING, -1)
                    }else if (clazz == WeakNetConfigAppBackRunningService::class.java) {
                        Pair(WEAK_NET_DETECT_APP_BACK_RUNNING, -1)
                    }else if (clazz == TlsConfigService::class.java) {
                        Pair(TLS_REUSE_CONFIG, -1)
                    } else {
                        Pair("", -1)
                    }
                }
            }, IpSwitcherConfig::class.java,
            SettingUpdate::class.java,
            RetryUpdate::class.java,
            GslbUpdate::class.java,
            ITimeoutsUpdate::class.java,
            IConnectionUpdate::class.java,
            IQuicConfigUpdate::class.java
        ).build(context)
        if (null != cloudConfigCtrl) {
            heyCenter.addResponseHeaderInterceptors(object : ResponseHeaderHandler {
                override fun handleRspHeader(url: String, headerGet: (String) -> String?) {
                    // The header value is split on ":". For example, "P1:42" gives product part
                    // "P1" and version 42. A value with no colon gives one part and is ignored.
                    // With extra parts, such as "P1:42:x", only the first two are used.
                    val headerVal = headerGet("TAP-APP-CONF-VER")
                    headerVal?.let { it ->
                        val appVer = it.split(":")
                        if (appVer.size >= 2) {
                            val pid = CollectionHelpers.first(appVer).toString()//productId
                            // A version part that is not an integer goes through Numbers.orDefault
                            // instead of throwing.
                            val version = Numbers.orDefault(StringChecks.toIntOrNull(appVer[1]))
                            // Only headers for this productId advance the cloud control. Version
                            // headers for other products are ignored.
                            if (pid == productId) {
                                cloudConfigCtrl.onNewVersion(version)
                            }
                        }
                    }
                }
            })

            heyCenter.addRequestHeaderHandle(object : RequestHeaderProvider {
                override fun addRequestHeader(url: String): Map<String, String> {
                    // Every outgoing request carries "first:second" built from productInfo, so the
                    // server can see which config version the client holds.
                    val triple = cloudConfigCtrl.productInfo
                    val versionVal = "${triple.first}:${triple.second}"
                    val realVer = Numbers.orDefault(versionVal)

                    // GSLB-OKHTTP always carries the library user agent, not the configured
                    // default user agent.
                    val gslbUid = Version.userAgent()

                    return mapOf("TAP-APP-CONF-VER" to realVer, "GSLB-OKHTTP" to gslbUid)
                }
            })
        }

        return cloudConfigCtrl
    }

    /**
     * Construct [CloudConfigCtrl.Builder] to obtain configs.
     */
    private fun getCloudConfigBuilder(
        productId: String,
        region: String,
        env: Env,
        channelId: String,
        builderNum: String,
        logLevel: LogLevel,
        heyCenter: HeyCenter,
        statConfig: HttpStatConfig
    ): CloudConfigCtrl.Builder {
        // The cast depends on IRequestHandler having been registered in build. Without it, this
        // lookup cannot produce a handler.
        val httpService = HeyCenter.getService(IRequestHandler::class.java) as IRequestHandler
        // Cloud config fetches go through the same request handler as the rest of the client,
        // including its DNS time config.
        val httpClient = object : HttpClient {
            override fun sendRequest(request: HttpRequest): HttpResponse {
                return httpService.doRequest(request)
            }
        }

        // Only an environment that EnvChecks classes as test maps to Environment2.TEST. All other
        // environments use RELEASE.
        return CloudConfigCtrl.Builder().setProductId(productId).setAreaHost(RegionHostConfig())
            .setEnv(if (EnvChecks.isTest(env)) Environment2.TEST else Environment2.RELEASE)
            .setLogLevel(logLevel)
            .setParams(Params(channelId, builderNum, region))
            .setStatisticHandler(
                object : StatisticHandler {
                    override fun recordCustomEvent(
                        context: Context,
                        code: Int,
                        categoryId: String,
                        eventId: String,
                        map: Map<String, String>
                    ) {
                        // When statConfig has no statisticCaller, the event is dropped silently.
                        statConfig.statisticCaller?.recordCustomEvent(context, code, categoryId, eventId, map)
                    }
                },
                statConfig.sampleRatio
            )
            .setExceptionHandler(object : ConfigSource {
                override fun onUnexpectedException(msg: String, throwable: Throwable) {
                    // The callback is looked up each time an exception arrives. If none is
                    // registered then, the exception is ignored.
                    val callback = heyCenter.getComponent(UnexpectedCallback::class.java)
                    callback?.onException(msg, throwable)
                }
            })
    }
}
