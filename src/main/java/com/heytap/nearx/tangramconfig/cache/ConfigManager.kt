/*
 * ConfigManager coordinates the config data of one product around a single ConfigRequestHandler.
 * That handler tracks requested and local configs and is shared by tasks, local parsing and the
 * update manager. Local loading runs through updateConfigs: bundled byte sources are verified and
 * parsed, written into a cache chosen by config type, recorded, then read back from dirConfig and
 * handed to the caller. Remote checks merge explicit keys, already requested ids and default ids,
 * then delegate to a lazily built ConfigUpdateManager, which exists only when an AreaHost service
 * is registered. Loaded-config events come back through onConfigLoaded, and failures are forwarded
 * to the controller.
 */
package com.heytap.nearx.tangramconfig.cache

import android.content.Context
import com.heytap.env.TestEnv
import com.heytap.nearx.tangramconfig.CloudConfigCtrl
import com.heytap.nearx.tangramconfig.api.AreaHost
import com.heytap.nearx.tangramconfig.api.ByteSource
import com.heytap.nearx.tangramconfig.api.ConfigListener
import com.heytap.nearx.tangramconfig.bean.ConfigBean
import com.heytap.nearx.tangramconfig.bean.ConfigEntry
import com.heytap.nearx.tangramconfig.bean.UpdateConfigItem
import com.heytap.nearx.tangramconfig.cache.store.ConfigStatsCache
import com.heytap.nearx.tangramconfig.cache2.ConfigStreamReader
import com.heytap.nearx.tangramconfig.cache2.DbConfigCache
import com.heytap.nearx.tangramconfig.cache2.PlainConfigCache
import com.heytap.nearx.tangramconfig.cache2.PluginCache
import com.heytap.nearx.tangramconfig.device.LogUtils
import com.heytap.nearx.tangramconfig.file.ConfigRequestHandler
import com.heytap.nearx.tangramconfig.http.HttpClient
import com.heytap.nearx.tangramconfig.model.MatchConditions
import com.heytap.nearx.tangramconfig.retry.DefaultRetryPolicy
import com.heytap.nearx.tangramconfig.retry.RetryPolicy
import com.heytap.nearx.tangramconfig.task.ConfigTask
import java.io.ByteArrayInputStream
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Serves as both the task factory and the listener for the ConfigUpdateManager it builds, which
 * receives this instance as its last argument; instances are obtained only through create.
 */
internal class ConfigManager private constructor(
        private val controller: CloudConfigCtrl,
        private val productId: String,
        private val productType: Int,
        private val dirConfig: ConfigPaths,
        private val matchConditions: MatchConditions,
        private var defaultConfigs: List<String>
) : ConfigTaskFactory, ConfigListener<ConfigBean> {

    companion object {
        fun create(controller: CloudConfigCtrl,
                   productId: String,
                   productType: Int,
                   dirConfig: ConfigPaths,
                   matchConditions: MatchConditions,
                   defaultConfigs: List<String>): ConfigManager {
            return ConfigManager(controller, productId, productType, dirConfig, matchConditions, defaultConfigs)
        }
    }


    /**
     * Initialized during construction, before lazyUpdate is first read, so the update manager,
     * created tasks and local parsing all receive this same handler.
     */
    private val requestHandler = ConfigRequestHandler(this, dirConfig, controller.getLogger())


    /**
     * Built on first access, and the result is cached even when it is null, so if no AreaHost is
     * registered at that moment, remote requests stay disabled for this instance; HttpClient and
     * RetryPolicy fall back to defaults instead.
     */
    private val lazyUpdate: ConfigUpdateManager? by lazy {
        val httpClient = controller.getService(HttpClient::class.java) ?: HttpClient.defaultClient()
        val host = controller.getService(AreaHost::class.java)
        val retryPolicy = controller.getService(RetryPolicy::class.java) ?: DefaultRetryPolicy()
        if (host != null) {
            val requester = UpdateRequester(httpClient, controller, productId, matchConditions)
            val signature = signatureKey
            ConfigUpdateManager(
                    requester, dirConfig, controller, requestHandler, httpClient,
                    host, retryPolicy, signature, this)
        } else {
            null
        }
    }

    fun handler(): ConfigRequestHandler {
        return requestHandler
    }

    /**
     * Returns the same object as handler().
     */
    fun traceHandler(): ConfigRequestHandler {
        return requestHandler
    }

    /**
     * The code, type and version of the item are force-unwrapped, so an item missing any of them
     * throws NullPointerException here; task logs use the "TASK" tag.
     */
    override fun createTask(configItem: UpdateConfigItem): ConfigTask {
        return ConfigTask.create(
                productType,
                productId,
                configItem.config_code!!,
                configItem.type!!,
                configItem.version!!,
                matchConditions.conditionTags(),
                matchConditions.customParams(),
                controller,
                requestHandler,
                { log(it, "TASK") }
        )
    }

    override fun onUnexpectedException(msg: String, throwable: Throwable) {
        controller.onUnexpectedException(msg, throwable)
    }

    override fun recordCustomEvent(context: Context,
                                   categoryId: String, eventId: String, map: Map<String, String>) {
        controller.recordCustomEvent(context, categoryId, eventId, map)
    }

    override fun onConfigLoaded(result: ConfigBean) {
        // Reading lazyUpdate here can trigger its construction; when no host is available the
        // notification is silently dropped.
        lazyUpdate?.notifyConfigLoaded(result.configId, result.configType, result.version)
    }

    override fun onConfigLoadFailed(t: Throwable) {
        log("on config Data loaded failure: $t")
    }

    /**
     * Reorders the arguments for the controller, putting status before configId.
     */
    fun reportConfigStatus(configId: String, status: Int, reason: Int) {
        controller.onConfigStateChanged(status, configId, reason)
    }

    fun registerConfigs(configList: List<String>) {
        requestHandler.addConfigs(configList)
    }


    /**
     * 保证指定的configId必须存在文件，否者重新请求
     */
    fun checkConfigUpdate(context: Context, configId: String, disableAdaptive: Boolean) {
        // A version of 0 or below counts as having no local copy; for example, version 0 leads to
        // a request, while version 3 skips all of the following steps.
        val needCheckAvailable = dirConfig.configVersion(configId) <= 0


        // Nothing is requested while the stats cache reports that this id is still inside its
        // interval.
        if (needCheckAvailable && !ConfigStatsCache.instance.isInInterval(configId)) {
            if (disableAdaptive) {
                // A direct fetch is suppressed only when updates are restricted and the process
                // flag is nonzero; in every other case the single id is fetched.
                if (controller.isUpdateRestricted() && dirConfig.processFlag() != 0) {
                    LogUtils.log("preloadIfConfigUnExists", "\u4e0d\u8fdb\u884c\u8bf7\u6c42\u66f4\u65b0")
                } else {
                    controller.fetchConfigs(false, listOf(configId))
                }
            } else {
                // Without disableAdaptive, no fetch happens; the id is reported to the handler as
                // failed with state 0 and code -4.
                val exception = IllegalStateException("request configs failed [timeInterval or network Useless] when checking update..")
                requestHandler.onRequestFailed(0, configId, -4, exception)
            }
        }
    }

    /**
     * 本地配置处理逻辑
     * 1.解析本地配置
     * 2.处理本地配置和默认配置
     */
    fun updateConfigs(context: Context, localConfigs: List<ByteSource>, defaultConfigs: List<String>, callback: (List<ConfigBean>, () -> Unit) -> Unit) {
        // Defaults are registered and parsed sources recorded before collectLocalConfigs reads
        // dirConfig, so the collected list includes the files the caches just wrote. The callback
        // receives the list together with a function that notifies the handler, so the caller
        // decides when listeners are told.
        requestHandler.addConfigs(defaultConfigs)
        unzipLocalConfigs(context, localConfigs).apply {
            requestHandler.recordLocalConfigs(this)
        }

        val newConfigList = collectLocalConfigs()
        callback(newConfigList) {
            requestHandler.notifyConfigsLoaded(newConfigList)
        }


    }

    fun checkUpdate(context: Context, keyList: List<String>, disableAdaptive: Boolean = true): Boolean {
        // Uses the constructor's defaultConfigs, not a parameter. Example: keys ["a"], requested
        // ["a","b"], defaults ["c"] give ["a","b","c"] after distinct(); an empty union notifies
        // state 100 and returns false, and a missing update manager also yields false.
        val need = (keyList + requestHandler.requestedConfigIds()) + defaultConfigs
        if (need.isEmpty()) {
            controller.notifyState(100)
            return false
        }
        return lazyUpdate?.requestConfigs(context, productId, need.distinct(), disableAdaptive) ?: false
    }

    /**
     * Unlike checkUpdate, this does nothing unless settings are enabled, sends no state on an
     * empty list, and passes an extra false flag to requestConfigs.
     */
    fun updateConfigsIfEnabled(context: Context, keyList: List<String>, disableAdaptive: Boolean = true): Boolean {
        if (controller.getSettings().isEnabled()) {
            val need = (keyList + requestHandler.requestedConfigIds()) + this.defaultConfigs
            // Elvis binds tighter than &&, so this reads isNotEmpty() && (result ?: false), and an
            // empty list never reaches requestConfigs.
            return need.isNotEmpty()
                    && lazyUpdate?.requestConfigs(context, productId, need.distinct(), disableAdaptive, false) ?: false
        }
        return false
    }

    /**
     * 读取本地已有的配置列表
     */
    fun collectLocalConfigs(): List<ConfigBean> {
        log("start checkout local configFiles and do merge when duplicated.", "DataSource")
        // A failing read is logged and reported, then replaced with an empty list so callers still
        // receive a value.
        val newConfigList: List<ConfigBean> = try {
            dirConfig.localConfigs()
        } catch (exception: Exception) {
            log("checkUpdateRequest failed, reason is $exception", "Request")
            controller.onUnexpectedException(exception.message.orEmpty(), exception)
            CopyOnWriteArrayList()
        }
        log("refresh local configs and newConfigList is $newConfigList", "DataSource")
        return newConfigList
    }

    /**
     * 将已发起请求的配置全部标记为请求失败
     */
    @Synchronized
    fun cancelPendingRequests() {
        // Uses the same state 0 and code -4 as the non-adaptive branch of checkConfigUpdate;
        // @Synchronized serializes calls on this instance.
        requestHandler.requestedConfigIds().forEach {
            requestHandler.onRequestFailed(0, it, -4,
                    IllegalStateException("request configs failed [timeInterval or network Useless] when checking update..")
            )
        }

    }

    /**
     * 解析并声明本地配置
     */
    private fun unzipLocalConfigs(context: Context, localConfigs: List<ByteSource>): List<ConfigBean> {
        // Each source is handled independently: an exception from one is logged and reported, and
        // the loop moves on to the next.
        val newConfigList = CopyOnWriteArrayList<ConfigBean>()
        localConfigs.forEach {
            try {
                // The reader verifies content with signatureKey and resolves entries through
                // trace, which in turn asks the shared handler.
                with(ConfigStreamReader(dirConfig, ByteArrayInputStream(it.bytes()), signatureKey) { configId -> trace(configId) }.read()) {
                    if (this.isSuccess()) {
                        // Type 1 goes to the database cache, 2 to the plain file cache and 3 to
                        // the plugin cache; a successful result with no item throws here and is
                        // handled by the catch below.
                        when (this.configItem()!!.configType) {
                            1 -> {
                                log("Local unzip ConfigItem[${this.configItem()?.configId}] and copy to database dir: $this", "Asset")
                                DbConfigCache(dirConfig, this, null).process()
                            }

                            2 -> {
                                log("Local unzip ConfigItem[${this.configItem()?.configId}] and copy to file dir: $this", "Asset")
                                PlainConfigCache(dirConfig, this, null).process()
                            }

                            3 -> {
                                log("Local unzip ConfigItem[${this.configItem()?.configId}] and copy to ZipFile dir: $this", "Asset")
                                PluginCache(dirConfig, this, null).process()
                            }
                            else -> {}
                        }
                        // Items of any other type are still added to the returned list, even
                        // though no cache processed them.
                        newConfigList.add(this.configItem()!!)
                    } else {
                        log("Local ConfigItem[${this.configItem()?.configId}] ,$this taskName:LocalSourceCloudTask checkFileFailed", "Asset")
                    }
                }
            } catch (e: Exception) {
                log("copy default assetConfigs failed: $e", "Asset")
                controller.onUnexpectedException(e.message
                        ?: "copy default assetConfigs failed: ", e)
            }
        }
        return newConfigList
    }

    /**
     * Every message is routed through the controller's logger at debug level, tagged "DataSource"
     * unless another tag is given.
     */
    private fun log(msg: Any, tag: String = "DataSource") {
        controller.getLogger().debug(tag, "$msg")
    }

    /**
     * 测试环境使用测试环境的签名公钥
     */
    private val signatureKey: String
        get() = if (controller.isTestEnv()) {
            // Evaluated on every access, so a change in the test environment flag takes effect on
            // the next read.
            TestEnv.cloudConfigSignatureKey()
        } else {
            "3059301306072a8648ce3d020106082a8648ce3d0301070342000458cb8f2f16eb356643b9bc7b7251091dc62d40bebe6daedc0572f93faaeeaa30d0972756dae4e181a450e195e3c41aecdafdcb9bfef9739427edeb5eec8d39da"
        }

    /**
     * Passed to ConfigStreamReader as its lookup callback.
     */
    private fun trace(configId: String): ConfigEntry {
        return requestHandler.trace(configId)
    }
}
