/*
 * Supplies the config domain for the device's region. init keeps the controller and registers a
 * built-in byte source read from a hardcode resource. getCurrentDomain takes the region from the
 * controller or from HostSource and re-resolves only when needed. The result is cached in volatile
 * fields: lastCountryHost, currentHost and hostUnreachable. resolveDomain builds a region-specific
 * host, checks it by DNS lookup and falls back to fixed CN or SEA hosts; in the debug environment
 * the test URL replaces the result.
 */
package com.heytap.nearx.tangramconfig

import android.net.Uri
import com.heytap.common.Logger2
import com.heytap.env.TestEnv
import com.heytap.nearx.tangramconfig.api.AreaHost
import com.heytap.nearx.tangramconfig.api.ByteSource
import com.heytap.nearx.tangramconfig.api.Region
import com.heytap.nearx.tangramconfig.file.HostSource
import com.heytap.nearx.tangramconfig.listener.HostMatcher
import com.heytap.nearx.tangramconfig.url.UrlProvider
import com.heytap.nearx.tangramconfig.device.ApiUtils
import com.heytap.nearx.tangramconfig.device.LogUtils
import java.io.InputStream
import java.net.InetAddress

/**
 * 动态域名服务, 实现描述:
 *
 * 1. 硬编码方式配置默认域名，文件名为 hardcode_${host}
 * 2. 未配置地区时调用ip库获取当前区域，判断host是否可用
 * 3. 若不可用，根据区域的不同，切换不同的备用host
 *
 */
internal class DynamicAreaHost : AreaHost {

    /**
     * Computed once when the class loads and shared by every instance.
     */
    companion object {

        private const val TAG = "DynamicAreaHost"

        /**
         * CN 默认配置域名
         */
        private val DEFAULT_CN = AreaHostEntity("CN", Region.CN.host())

        private val DEFAULT_SEA = AreaHostEntity("SEA", Region.SEA.host())

        /**
         * Host part of the cloud URL, or empty when the parse yields no host; it becomes ownHost
         * and names the hardcode resource.
         */
        private val fallbackHost = Uri.parse(UrlProvider.cloudHost("")).host ?: ""

        /**
         * Falls back to DEFAULT_CN.host when the default CN URL has no host part.
         */
        private val cnHost = Uri.parse(UrlProvider.defaultCnUrl()).host ?: DEFAULT_CN.host
    }

    // 避免频繁ip调用网络请求，每次ip调用结果一样的情况下直接复用该区域的域名
    @Volatile
    private var lastCountryHost = ""

    /**
     * Last resolved domain, returned by getCurrentDomain; it stays empty until the first
     * resolution succeeds.
     */
    @Volatile
    private var currentHost = ""

    /**
     * Set by resolveDomain after its DNS check; true forces a new resolution on the next
     * getCurrentDomain call.
     */
    @Volatile
    private var hostUnreachable = false

    /**
     * Null until init runs; before that, getCurrentDomain skips all work and returns currentHost.
     */
    private var cloudConfig: CloudConfigCtrl? = null

    private val ownHost: String       // 构造时固定

    init {
        ownHost = fallbackHost
    }

    override fun init(cloudConfig: CloudConfigCtrl) {
        this.cloudConfig = cloudConfig
        val logger = cloudConfig.logger
        val oldRegion = cloudConfig.region

        // When no hardcode stream exists, no source is added. Otherwise the bytes are read once
        // and held in memory, and every getBytes call returns that same array.
        openHardcodeStream(cloudConfig.isDebugEnv, logger)?.let {
            val builtinAreaRules = it.readBytes()
            cloudConfig.addSource(object : ByteSource {
                override fun getBytes(): ByteArray {
                    logger.info(TAG, ">>>>> 复制内置域名服务[" + ownHost + "] <<<<<<")

                    return builtinAreaRules
                }
            })

            // Closed once its bytes are copied; the source never reads the stream again.
            it.close()
        }

        logger.info(TAG, ">>>>> 初始化域名服务，默认国家或地区码为： $oldRegion<")
    }

    /**
     * Looks for the resource "hardcode_" plus ownHost. Outside debug it is loaded through
     * RegionHostConfig's class loader. In debug it comes from TestEnv, where an exception is
     * logged and null is returned.
     */
    private fun openHardcodeStream(debugEnv: Boolean, logger: Logger2): InputStream? {
        val hardcodeRes = "hardcode_$ownHost"
        var inputStream: InputStream? = null
        if (!debugEnv) {
            val classLoader = RegionHostConfig::class.java.classLoader
            inputStream = classLoader?.getResourceAsStream(hardcodeRes)
        } else {
            try {
                inputStream = TestEnv.cloudConfigResource(hardcodeRes)
            } catch (e: Exception) {
                logger.warn(TAG, "无可用hardcode 配置:$hardcodeRes, $e")
            }

        }
        return inputStream
    }

    override fun getCurrentDomain(): String {
        cloudConfig?.let { cloudConfig ->
            // 获取当前国家代码
            val oldRegion = cloudConfig.region
            // A null or empty controller region is resolved through HostSource instead.
            val newRegion = if (oldRegion.isNullOrEmpty()) {
                HostSource.resolve(cloudConfig.context, cloudConfig.logger)
            } else {
                oldRegion
            }

            // 根据国家代码获取CDN域名，并判断域名的连通性
            val exchangeTrue = ApiUtils.isNetworkAvailable(cloudConfig.context)
            // Resolution needs both the controller's network flag and actual network availability;
            // otherwise the previous currentHost is kept.
            if (cloudConfig.isNetworkConnected && exchangeTrue) {
                // Resolves again when the region changed, the cached host fails HostMatcher, or
                // the last DNS check failed. A repeated call with the same region and a matching,
                // reachable host reuses the cache.
                if (newRegion != lastCountryHost
                    || !HostMatcher.get().matches(currentHost)
                    || hostUnreachable) {
                    lastCountryHost = newRegion
                    currentHost = resolveDomain(newRegion, cloudConfig)
                }
            }
            // Writes the resolved region back only when the controller had none, so later calls
            // skip HostSource.
            if (oldRegion.isNullOrEmpty()) {
                cloudConfig.setCountryCode(newRegion)
                val region = cloudConfig.region
                this.cloudConfig?.logger?.info(TAG, "获取当前CDN域名为$currentHost  更新请求配置地区参数$region ")
            }
            this.cloudConfig?.logger?.info(
                TAG, " 获取当前CDN域名为" + currentHost + "  当前国家或地区为" + newRegion
                    + "    联网开关为" + cloudConfig.isNetworkConnected + "  网络状况为 " + exchangeTrue
            )

            val isTestOrDev = cloudConfig.isDebugEnv
            // In debug the test URL overwrites currentHost whatever resolution produced, and stays
            // cached in the field.
            if (isTestOrDev) {
                // 如果是测试环境,获取测试域名的connfig数据
                currentHost = TestEnv.cloudConfigUrl()
                this.cloudConfig?.logger?.debug(TAG, "由于是测试环境最终还是使用host :  $currentHost   ")
            }

        }
        return currentHost
    }

    /**
     * host域名连通性判断
     */
    private fun resolveDomain(region: String, cloudConfig: CloudConfigCtrl): String {
        // 如果是CN或者OC地区，使用CN域名
        val knownHost = when {
            // CN is matched case-sensitively and OC in any case; both map to cnHost, and every
            // other region maps to ownHost.
            region.equals(DEFAULT_CN.countryCode) -> cnHost
            region.toUpperCase() == "OC" -> cnHost
            else -> this.ownHost
        }

        val logger = cloudConfig.logger
        // An empty host or empty region yields an empty domain with no DNS check.
        return if (knownHost.isNotEmpty() && region.isNotEmpty()) {
            try {
                var domain = knownHost
                // The first label gets the region appended unless it contains "cn". For example,
                // "conf.x.com" with region "SG" becomes "conf-sg.x.com".
                val prefix: String = domain.split('.')[0]
                if (cloudConfig.isDebugEnv) {
                    domain = TestEnv.cloudConfigUrl()
                } else {
                    val lowerCN: String = "CN".toLowerCase()
                    if (!prefix.contains(lowerCN)) {
                        val lowerRegion: String = region.toLowerCase()
                        domain = domain.replace(prefix, "$prefix-$lowerRegion")
                    }
                }

                try {
                    logger.info(TAG, "根据国家或地区，当前使用的域名是  $domain   ")
                    hostUnreachable = !isReachable(domain)
                    when {
                        hostUnreachable -> when {
                            region == DEFAULT_CN.countryCode
                                || region.toUpperCase() == "OC" -> {
                                if (cloudConfig.isDebugEnv) {
                                    TestEnv.cloudConfigUrl()
                                } else {
                                    DEFAULT_CN.host
                                }
                            }
                            else -> DEFAULT_SEA.host
                        }
                        else -> domain.ensureScheme()
                    }
                } catch (e: Exception) {
                    // Returns the built domain as is, without the scheme prefix.
                    logger.error(TAG, "获取CDN域名出现错误  ${e.message}")
                    domain
                }

            } catch (e: Exception) {
                // Any failure while building the domain yields an empty domain.
                logger.error(TAG, "获取CDN域名出现错误  ${e.message}")
                ""
            }.also {
                logger.info(TAG, "域名连通性判断完成，最终使用域名为  $it")
            }
        } else ""
    }

    // 没有协议头时补上 https://
    private fun String.ensureScheme() = if (!this.startsWith("http")) "https://$this" else this

    /**
     * Treats a host as reachable when a DNS lookup returns at least one address; any exception
     * counts as unreachable. The lookup blocks the calling thread.
     */
    private fun isReachable(host: String): Boolean {
        LogUtils.debug(TAG, " 当前正在检查的host is  $host ")
        //判断域名的连通性
        val addresses = try {
            InetAddress.getAllByName(host)
        } catch (e: Exception) {
            emptyArray<InetAddress>()
        }

        return addresses.isNotEmpty()
    }
}
