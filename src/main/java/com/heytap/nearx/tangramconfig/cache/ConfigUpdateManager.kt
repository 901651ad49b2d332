/*
 * Runs one configuration update cycle for a product. requestUpdateConfigs works on the Scheduler:
 * it builds one check item per config code and, depending on the update checker, either asks the
 * remote kit through syncRemoteKitConfigs or sends an HTTP check-update through
 * startCheckUpdateRequest. Each returned item is dispatched by the sign of its version: a positive
 * version is downloaded or copied and stored by type, -1 removes the local copy, -2 and 0 raise
 * errors. Progress and results go to the controller's status reporter and to stateListener, and
 * failures feed the retry policy. pendingConfigCodes, downloadingConfigs and networkFlags are
 * shared between these paths, and configCleaner.acquire/release bracket each cycle.
 */
package com.heytap.nearx.tangramconfig.cache

import android.content.Context
import android.text.TextUtils
import com.heytap.baselib.utils.SecurityUtils
import com.heytap.nearx.tangramconfig.CloudConfigCtrl
import com.heytap.nearx.tangramconfig.api.AreaHost
import com.heytap.nearx.tangramconfig.api.ConfigStateListener
import com.heytap.nearx.tangramconfig.bean.CheckUpdateConfigItem
import com.heytap.nearx.tangramconfig.bean.CheckUpdateConfigResponse
import com.heytap.nearx.tangramconfig.bean.ConfigBean
import com.heytap.nearx.tangramconfig.bean.ConfigFileIo
import com.heytap.nearx.tangramconfig.bean.ConfigUpdateEvent
import com.heytap.nearx.tangramconfig.bean.UpdateConfigItem
import com.heytap.nearx.tangramconfig.bean.UpdateProgress
import com.heytap.nearx.tangramconfig.cache2.ConfigDownloadOutcome
import com.heytap.nearx.tangramconfig.cache2.ConfigFetcher
import com.heytap.nearx.tangramconfig.cache2.ConfigFileWriter
import com.heytap.nearx.tangramconfig.cache2.DbConfigCache
import com.heytap.nearx.tangramconfig.cache2.PlainConfigCache
import com.heytap.nearx.tangramconfig.cache2.PluginCache
import unnamed.UrlBuilder
import com.heytap.nearx.tangramconfig.http.HttpClient
import com.heytap.nearx.tangramconfig.kit.KitCallback
import com.heytap.nearx.tangramconfig.kit.KitRemoteClient
import com.heytap.nearx.tangramconfig.kit.bean.KitResponse
import com.heytap.nearx.tangramconfig.listener.ConfigListener
import com.heytap.nearx.tangramconfig.model.DeviceInfo
import com.heytap.nearx.tangramconfig.retry.RetryPolicy
import com.heytap.nearx.tangramconfig.subscribe.Scheduler
import okio.buffer
import okio.sink
import okio.source
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean

/**
 * All collaborators are injected through the constructor. Cache paths, versions and network state
 * live in dirConfig. Retry bookkeeping lives in iRetryPolicy. signatureKey is passed to every
 * fetch, write and signature check.
 */
class ConfigUpdateManager(
    private val requestV3: UpdateRequester,
    private val dirConfig: ConfigCacheManager,
    private val controller: CloudConfigCtrl,
    private val stateListener: ConfigStateListener,
    private val httpClient: HttpClient,
    private val areaHost: AreaHost,
    private val iRetryPolicy: RetryPolicy,
    private val signatureKey: String,
    private val iLogic: ConfigLogic
) {

    /**
     * Wall-clock time of the last check that was allowed to proceed. It starts at 0, so the first
     * call always passes the 15-second window in startCheckUpdateRequest.
     */
    private var lastCheckTime = 0L
    /**
     * Holds codes added just before each download starts and removed by markConfigDone. It is
     * changed only while holding lock. Because it is a list, a code added twice needs two
     * markConfigDone calls to disappear.
     */
    private val downloadingConfigs: CopyOnWriteArrayList<String> = CopyOnWriteArrayList<String>()

    /**
     * A zero-length array used only as the monitor that guards downloadingConfigs.
     */
    private val lock = ByteArray(0)
    /**
     * Holds codes whose check request is in flight. It is read and updated inside
     * synchronized(pendingConfigCodes), so filtering out busy codes and marking the new ones
     * happen as one atomic step.
     */
    private val pendingConfigCodes = CopyOnWriteArraySet<String>()
    /**
     * Records network reasons for download failures. downloadAndApplyConfig appends 1 for a
     * wifi-only mismatch or failure and 0 for a failure on an UNKNOWN network.
     * startCheckUpdateRequest checks whether it contains 1 to pick network state 1 or 0.
     */
    private val networkFlags = CopyOnWriteArrayList<Int>()
    private val logger = controller.getLogger()

    /**
     * acquire(keyList) returns the codes that a cycle should process. Each branch that goes on to
     * work with them ends by calling release(keyList).
     */
    private val configCleaner = FilterRegistry(controller)

    /**
     * Copies a kit-supplied file byte for byte into the "temp_file" path for the bean's code and
     * version, and returns that path. A null bean, code or version throws at the !! operators, and
     * applyKitConfig catches that.
     */
    private fun copyKitToLocal(configFile: String, itemBean: ConfigBean?): String {
        val newConfigCode = itemBean?.configCode
        val cacheVersion = itemBean?.version
        val newTmpPath = dirConfig.configFilePath(
            newConfigCode!!,
            cacheVersion!!,
            fileName = "temp_file"
        )

        logMessage("copyKitToLocal $configFile")
        val tmpFile = File(newTmpPath)
        // Kotlin's use closes both the okio source and the sink, even when writeAll throws.
        File(configFile).source().buffer().use { source ->
            tmpFile.sink().buffer().use { sink ->
                sink.writeAll(source)
            }
        }
        logMessage("copyKitToLocal ${tmpFile.name}")

        return newTmpPath
    }

    /**
     * Removes one occurrence of configId under lock. Taking the lock keeps the removal in step
     * with the adds made in processConfigItems and loadAllKitSources.
     */
    fun markConfigDone(configId: String, configGroup: Int, configVersion: Int) {
        synchronized(lock) {
            if (downloadingConfigs.contains(configId)) {
                downloadingConfigs.remove(configId)
            }
        }
    }


    /**
     * The message is formatted with toString(), so a null message is logged as the text "null".
     */
    private fun logMessage(message: Any?, tag: String = TAG) {
        logger.info(tag, message.toString())
    }

    /**
     * Returns true at once. The actual work is queued on Scheduler.execute, so the return value
     * says nothing about whether the check or any download succeeded.
     */
    fun requestUpdateConfigs(
        context: Context,
        productId: String,
        keyOrigList: List<String>,
        isPullNewData: Boolean = true,
        isGrayCheck: Boolean = true
    ): Boolean {
        val self = this
        Scheduler.execute {
            // keyList starts as the caller's list and may be widened with the controller's extra
            // codes below.
            var keyList = keyOrigList
            try {
                // Extra codes are appended only when at least one of them is missing. plus appends
                // all of them, so [a,b] with extras [b,c] becomes [a,b,b,c]. Any throwable from
                // the controller is swallowed, and the original list is kept.
                if (self.controller.getExtraConfigCodes() != null && self.controller.getExtraConfigCodes()!!.isNotEmpty() && !keyList.containsAll(
                        self.controller.getExtraConfigCodes()!!
                    )
                ) {
                    self.logMessage("requestUpdateConfigs will checking keyList  $keyList")
                    keyList = keyList.plus(self.controller.getExtraConfigCodes()!!)
                    self.logMessage("requestUpdateConfigs will checking keyList  $keyList")
                }
            } catch (e: Throwable) {
            }


            // Blank codes are dropped only from the request items. The list given to
            // configCleaner.acquire is the unfiltered keyList.
            val completeKeyList =
                keyList.filter { !TextUtils.isEmpty(it) }
            // Each check item carries both local numbers for its code: config_version from
            // dirConfig.setConfigFlag and version from dirConfig.hasConfig.
            val configList = completeKeyList.map { configCode->
                CheckUpdateConfigItem.Builder().run {
                    this.config_code = configCode
                    this.config_version = getConfigVersion(configCode)
                    this.version = getCacheVersion(configCode)
                    build()
                }
            }

            when {
                // With no host URL nothing is requested. The host is reported missing together
                // with the network type, every item gets error -101 through
                // notifyCheckUpdateFailed, and the update state is set to 100.
                areaHost.getUrl().isNullOrEmpty() -> {
                    stateListener.onHostMissing(DeviceInfo.getNetworkType(context))
                    notifyCheckUpdateFailed(configList)
                    self.controller.setUpdateState(100)
                }
                else -> {
                    // A null or empty result ends the cycle here. The updating flag must be
                    // cleared inside this branch, because return@execute skips the final
                    // setUpdating call.
                    val kitKeyList = configCleaner.acquire(keyList)
                    if (kitKeyList == null || kitKeyList.isEmpty()) { // keyList为空，结束流程
                        self.controller.setUpdateState(100)
                        self.controller.setUpdating(AtomicBoolean(false))
                        return@execute
                    }

                    val isKitPreferred = self.controller.getUpdateChecker().isKitPreferred()

                    if (isKitPreferred) {// kit模式下
                        self.logMessage("requestUpdateConfigs 优先kit模式获取配置 ... ...")
                        self.logMessage("requestUpdateConfigs will checking configList  $configList")
                        self.logMessage("requestUpdateConfigs will checking productId  $productId")
                        self.logMessage("requestUpdateConfigs will checking keyList  $kitKeyList")

                        // The gray check runs only in kit mode and only when the caller asked for
                        // it.
                        if (isGrayCheck) {
                            self.controller.getUpdateChecker().onGrayCheck()
                        }
                        // Publishes an early progress of 2 for the kit key list before the kit
                        // request starts.
                        val filter = UpdateProgress(kitKeyList, 2)
                        self.forwardUpdateResult(filter)
                        self.syncRemoteKitConfigs(context, productId, kitKeyList, configList)
                    } else { // sdk模式下
                        self.logMessage("requestUpdateConfigs 优先SDK模式获取配置 $isPullNewData... ...")

                        // When no new data is wanted, SDK mode does no network work and just
                        // releases the acquired codes.
                        if (isPullNewData) {
                            self.startCheckUpdateRequest(context, configList, productId, kitKeyList)
                        } else {
                            self.configCleaner.release(kitKeyList)
                        }
                    }
                }
            }
            // Reached on every path except the empty-key early return. It runs once
            // syncRemoteKitConfigs or startCheckUpdateRequest has returned.
            self.controller.setUpdating(AtomicBoolean(false))
        }
        return true
    }

    private fun startCheckUpdateRequest(
        context: Context,
        checkUpdateList: List<CheckUpdateConfigItem>,
        productId: String,
        keyList: List<String>
    ) {
        // The finally block below runs even on the early returns inside this try. Each exit
        // therefore sets the update state to 100 and releases keyList.
        try {
            logMessage("doCheckUpdateV3 will checking $checkUpdateList")
            logMessage("doCheckUpdateV3 will checking $keyList")
            // If the business side forbids network use, the method stops before any item is marked
            // pending.
            if (!controller.isNetworkAllowed()) {
                logMessage("business forbid network using !")
                this.controller.setUpdateState(100)
                return
            }
            logMessage("doCheckUpdateV3 will checking under network is OK !")

            // The request is deduplicated against checks that are already in flight. Example: a
            // check for [a,b] starts and marks both pending. A second call 5 s later finds nothing
            // new, and 5000 is not above 15000, so the block returns null and the call ends. The
            // same call 20 s later proceeds, even with an empty list.
            val tmpList = synchronized(pendingConfigCodes) {
                val list = ArrayList<CheckUpdateConfigItem>()
                for (item in checkUpdateList) {
                    if (!pendingConfigCodes.contains(item.config_code)) {
                        list.add(item)
                    }
                }

                val currentTime = System.currentTimeMillis()
                val timeDelta = currentTime - lastCheckTime
                // 15 * 1000 = 15000 ms. The window must be strictly exceeded.
                val isTime = timeDelta > 15 * 1000L

                if (!list.isEmpty() || isTime) {
                    lastCheckTime = System.currentTimeMillis()
                    // 标记全部正在处理
                    pendingConfigCodes.addAll(list.map {
                        stateListener.onConfigChecking(it.config_code!!)
                        it.config_code!!
                    })
                    return@synchronized list
                }
                return@synchronized null
            }

            if (tmpList == null) {
                return
            }

            logMessage("will checking $tmpList", TAG_REQUEST_V3)
            // 请求接口v3
            var baseUrl = areaHost.getUrl()
            logMessage("will url $baseUrl", TAG_REQUEST_V3)
            // If the host URL already holds URL_V5 it is used as is; otherwise URL_V5 is appended
            // first. For example, <base> becomes <base>/v5/sdk/%scheckUpdate. Both branches then
            // pass "$productId/" to UrlBuilder.buildProductUrl.
            baseUrl = if (baseUrl.contains(URL_V5)) {
                UrlBuilder.buildProductUrl(baseUrl, "$productId/")
            } else {
                baseUrl = "$baseUrl$URL_V5"
                logMessage("will add url $baseUrl", TAG_REQUEST_V3)
                UrlBuilder.buildProductUrl(baseUrl, "$productId/")
            }
            logMessage("++ will url : $baseUrl", TAG_REQUEST_V3)

            // Sends the filtered items together with dirConfig's extra request fields. A null
            // result is handled as an exception case further down.
            val batchResponse =
                requestV3.checkUpdate(baseUrl, tmpList, dirConfig.getRequestExtras())

            // 在已处理的结果集中移除
            synchronized(pendingConfigCodes) {
                // Codes leave the pending set as soon as the response arrives, before any
                // download. A new check for the same codes can therefore start while these items
                // are still being applied.
                pendingConfigCodes.removeAll(tmpList.map { it.config_code })
            }

            if (batchResponse != null) {
                var responseV3: CheckUpdateConfigResponse? = null
                // Only the first product of a 200 response is used. A 200 with no products means
                // everything is current: "noneedupdate" is reported and the method returns. Any
                // other error code leaves responseV3 null and goes to the failure branch.
                if (batchResponse.error_code == 200 && batchResponse.product?.isNotEmpty() == true) {
                    responseV3 = batchResponse.product!![0]
                } else if (batchResponse.error_code == 200) {
                    logMessage("batchResponse local configs is newest, nothing configs $tmpList need to update !", TAG_REQUEST)

                    controller.getStatusReporter().onConfigUpdated(
                        ConfigUpdateEvent(
                            "noneedupdate",
                            -1,
                            0,
                            0,
                            0
                        )
                    )
                    val filter = UpdateProgress(keyList, 100)
                    forwardUpdateResult(
                        filter,
                        ConfigUpdateEvent(
                            "noneedupdate",
                            -1,
                            0,
                            0,
                            0
                        )
                    )
                    return
                }

                if (responseV3 != null) {
                    if (!responseV3.item.isNullOrEmpty()) {
                        // A product version of 0 or less makes the whole response unusable. Only
                        // its items with version <= 0 are reported, as invalid config codes (-2).
                        if ((responseV3.product_version ?: 0) > 0) {
                            // Publishes progress 4 before processConfigItems starts raising it per
                            // item.
                            val filter = UpdateProgress(
                                responseV3.product_version!!,
                                productId,
                                keyList,
                                extractConfigCodes(responseV3.item!!),
                                4
                            )
                            forwardUpdateResult(filter, ConfigUpdateEvent("noneedupdate", -1, 0, 0, 0))

                            // Full success saves the product version, resets the network state to
                            // -1, publishes 100 with "updatefinish" and resets the retry policy.
                            // Any failed download leaves the product version unsaved so that a
                            // later check repeats.
                            if (processConfigItems(keyList, context, responseV3.item!!, productId, responseV3)) {
                                dirConfig.saveProductVersion(responseV3.product_version!!)
                                dirConfig.setNetworkState(-1)
                                val finishFilter = UpdateProgress(
                                    responseV3.product_version!!,
                                    productId,
                                    keyList,
                                    extractConfigCodes(responseV3.item!!),
                                    100
                                )
                                forwardUpdateResult(finishFilter, ConfigUpdateEvent("updatefinish", -1, 0, 0, 0))

                                iRetryPolicy.reset()
                            } else {
                                // A failure caused by wifi-only items (flag 1) marks network state
                                // 1. Any other failure marks state 0.
                                if (networkFlags.contains(1)) {
                                    dirConfig.setNetworkState(1)
                                } else {
                                    dirConfig.setNetworkState(0)
                                }

                                // A failure is recorded unless the network state is 1 and a retry
                                // is already pending. Example: a wifi-only item is blocked on
                                // mobile while isRetryPending() is true, so no new failure is
                                // recorded.
                                if (dirConfig.getNetworkState() != 1 || !dirConfig.isRetryPending()) {
                                    iRetryPolicy.recordFailure(System.currentTimeMillis().toString())
                                }
                            }
                            // Persists the cache manager's state after both the success and the
                            // failure outcome.
                            dirConfig.flush()
                        } else {
                            logMessage("unavailable checkUpdate Request, maxVersion is 0", TAG_REQUEST)
                            val itemList = responseV3.item
                            if (itemList != null) {
                                itemList.filter { it.version!! <= 0 }.forEach {
                                    reportInvalidConfig(it.config_code, it.type)
                                }
                            }
                        }
                    } else {
                        // An empty item list counts as a failed check for every requested code. A
                        // positive product version is still saved, and progress is closed at 100.
                        logMessage("config update list is empty, need not to pull new configs", TAG_REQUEST)

                        notifyCheckUpdateFailed(tmpList)
                        val version = responseV3.product_version
                        if (version != null && version > 0) {
                            dirConfig.saveProductVersion(version)
                        }
                        val filter = UpdateProgress(
                            responseV3.product_version!!,
                            productId,
                            keyList,
                            extractConfigCodes(responseV3.item!!),
                            100
                        )
                        forwardUpdateResult(filter)
                    }
                } else {
                    logMessage("responseV3 is null , can not update configs : $tmpList", TAG_REQUEST)

                    notifyCheckUpdateFailed(tmpList)
                    val filter = UpdateProgress(keyList, 100)
                    forwardUpdateResult(
                        filter,
                        ConfigUpdateEvent(
                            "noneedupdate",
                            -1,
                            0,
                            0,
                            0
                        )
                    )
                }
            } else {
                // A null response only sets the update state. The finally block also sets it and
                // releases keyList.
                logMessage("batchResponse is null , update exception : $tmpList", TAG_REQUEST)
                this.controller.setUpdateState(100)
            }

        } catch (exception: Throwable) {
            val filter = UpdateProgress(keyList, 100)
            forwardUpdateResult(
                filter,
                ConfigUpdateEvent(
                    "noneedupdate",
                    -1,
                    0,
                    0,
                    0
                )
            )
            logMessage("checkUpdateRequest failed exist exception !", TAG_REQUEST)
            iLogic.onUnexpectedException(exception.message ?: "", exception)
        } finally {
            logMessage("checkUpdateRequest end !")
            this.controller.setUpdateState(100)
            configCleaner.release(keyList)
        }
    }

    /**
     * Applies every item of a check-update response and returns the AND of all download results.
     * Items that need no download do not affect that result. Only on success is
     * "<productId>-lastCheckUpdateTime" saved through the retry delayer.
     */
    private fun processConfigItems(
        keyList: List<String>,
        context: Context,
        itemList: List<UpdateConfigItem>,
        productId: String,
        responseV3: CheckUpdateConfigResponse
    ): Boolean {
        // size counts the items before filtering, so skipped items keep the percentage below 100.
        // With 4 items and one null version, the last valid item gives 3/4 = 75%.
        val size = itemList.size
        // Items whose version is null, or whose version cannot be read, are dropped before the
        // loop.
        val validItems = itemList.filter {
            try {
                it.version != null
            } catch (throwable: Throwable) {
                false
            }
        }
        var count = 0
        var success = true        // 更新结果
        for (item in validItems) {
            var maxVersion = 0
            var cacheVersion = 0
            try {
                maxVersion = item.version ?: 0
                cacheVersion = getCacheVersion(item.config_code)
                // A version of 0 or less (disabled, removed or invalid) is stored as both the
                // config version and the max version before it is dispatched below. If either save
                // throws, the item is skipped without being counted.
                if (maxVersion <= 0) { // 后台停用配置项 只记录信息
                    this.dirConfig.saveConfigVersion(item.config_code, item.version!!)
                    this.dirConfig.saveMaxVersion(item.config_code, item.version!!)
                }
            } catch (throwable: Throwable) {
                continue
            }
            count++

            if (maxVersion > 0) {
                // A download runs when the cached version differs or inline content is present.
                // Cache 3 against server 5 downloads. Cache 5 against 5 with no content reports
                // "exists" (-5). Cache 7 against 5 reports -8 for type 3 and -5 for the other
                // types.
                if (cacheVersion != maxVersion || item.content != null) {
                    if (cacheVersion > maxVersion) {
                        val type = item.type
                        if (type != null && type == 3) {
                            reportConfigChanged(item, cacheVersion)
                        } else {
                            reportConfigExists(item)
                        }
                    } else {
                        logMessage("start download ConfigItem: $item", "$TAG_DOWN[${item.config_code}]")
                        stateListener.onConfigDownloading(item.type!!, item.config_code, maxVersion)
                        synchronized(lock) {
                            downloadingConfigs.add(item.config_code)
                        }
                        // The infix and evaluates both operands, so each later item is still
                        // downloaded after an earlier one fails.
                        success = success and downloadAndApplyConfig(
                            context,
                            item,
                            responseV3
                        )
                    }
                } else {
                    reportConfigExists(item)
                }
            } else if (maxVersion == -1) {
                if (item.type != null && item.type == 3) {
                    reportConfigChanged(item, cacheVersion)
                } else {
                    val configCode = item.config_code
                    // 类型未知时按本地文件判断: 1 数据库, 2 文件目录, 否则 3 插件包
                    val type = if (item.type == null) {
                        if (File(dirConfig.configFilePath(configCode, getCacheVersion(configCode), 1)).exists()) {
                            1
                        } else if (File(dirConfig.configFilePath(configCode, getCacheVersion(configCode), 2)).exists()) {
                            2
                        } else {
                            3
                        }
                    } else {
                        item.type!!
                    }
                    // 删除
                    val filePath = dirConfig.configFilePath(
                        configCode,
                        getCacheVersion(configCode),
                        type
                    )
                    val cf = File(filePath)
                    if (cf.exists()) {
                        this.dirConfig.deleteConfig(configCode, type, cf)
                        logMessage("start delete local ConfigItem: $cf", TAG_CLEAN)
                        stateListener.onConfigDeleted(
                            type,
                            item.config_code,
                            maxVersion,
                            cf.path
                        )
                    } else {
                        logMessage("unavailable module was found $configCode", TAG_CLEAN)
                        reportConfigChanged(item, maxVersion)
                    }
                }
            } else if (maxVersion == -2) {
                // -2 marks an invalid product id or config code and produces error -2.
                reportInvalidConfig(item.config_code, item.type)
            } else if (maxVersion == 0) {
                // 0 means the config was disabled in the backend. It is logged as a warning and
                // reported as error -3. Versions below -2 match none of these branches, but they
                // are still counted for progress.
                val tips =
                    "后台已停用配置，配置项code [${item.config_code}]，请检查对应配置项是否正确！！"
                logger.warn(TAG, tips)
                stateListener.onConfigError(
                    item.type ?: 0,
                    item.config_code,
                    -3,
                    IllegalArgumentException(tips)
                )
            }
            // 通知进度
            var percent = count.toFloat() / size * 100
            // The percentage is clamped to 5..99, so 100 is only published by the caller after
            // full success. With 40 items the first gives 2.5, which is raised to 5. The last of 3
            // items gives 100, which is lowered to 99.
            if (percent < 5f) {
                percent = 5f
            }
            if (percent >= 100) {
                percent = 99.toFloat()
            }
            try {
                logMessage("start update progress percent : $percent", "$TAG_DOWN[${item.config_code}]")
                val filter = UpdateProgress(
                    responseV3.product_version!!, productId, keyList,
                    extractConfigCodes(responseV3.item!!), percent.toInt()
                )

                // The event reports config_version when the item's version is positive, and the
                // version itself otherwise. Any throwable here, such as a null product version, is
                // only logged, and the loop continues.
                forwardUpdateResult(filter, ConfigUpdateEvent(item.config_code, item.type ?: 0,
                    item.version!!, if (item.version!! > 0) item.config_version!! else item.version!!, responseV3.product_version!!))
            } catch (throwable: Throwable) {
                logMessage("start update progress throwable : $throwable", "$TAG_DOWN[${item.config_code}]")
            }
        }
        if (success) {
            val currentTimeMillis = System.currentTimeMillis()
            controller.getRetryDelayer().saveLastCheckTime(
                "$productId-lastCheckUpdateTime",
                currentTimeMillis
            )
        }
        return success
    }

    /**
     * Reports error -5 (already present). item.type must be non-null because of !!.
     */
    private fun reportConfigExists(item: UpdateConfigItem) {
        this.stateListener.onConfigError(
            item.type!!,
            item.config_code,
            -5,
            IllegalArgumentException("配置项已存在。")
        )
    }

    /**
     * Downloads or writes one item, stores it according to its type, and returns true only when
     * the listener reports success and no throwable escaped. The wifi-only rejection returns
     * before the try, so neither the finally reporting nor the stats run for it.
     */
    private fun downloadAndApplyConfig(
        context: Context,
        item: UpdateConfigItem,
        responseRec: CheckUpdateConfigResponse
    ): Boolean {
        var flag = false // 是否更新成功 （下载成功并更新本地版本号）
        val downContext = DeviceInfo.getNetworkType(context)
        // iLogic creates a listener per item. It is shared with the fetcher, the writer and the
        // caches, and its isSuccess, errorCode and errorMessage decide the outcome.
        val listener = iLogic.createListener(item)
        logMessage(
            "检查网络状态: 当前为「${if (item.download_under_wifi == null || item.download_under_wifi!! != 1) "有网络均可下载" else "仅Wifi下载"}」",
            "$TAG_DOWN[${item.config_code}]"
        )
        // Items flagged download_under_wifi == 1 are refused on any network type other than
        // "WIFI". The refusal adds flag 1, sets error -12, and reports to both stateListener and
        // the status reporter.
        if (item.download_under_wifi != null && item.download_under_wifi!! == 1 && downContext != "WIFI") {
            networkFlags.add(1)
            listener.errorCode = -12
            stateListener.onConfigError(
                item.type!!,
                item.config_code!!,
                listener.errorCode,
                IllegalStateException("当前设备网络类型 [${downContext}] 与下载配置项：${item.config_code} 设置网络类型 [WIFI] 不匹配 ,请检查当前设置网络...")
            )
            this.controller.getStatusReporter().onConfigFailed(
                ConfigUpdateEvent(
                    item.config_code,
                    item.type!!,
                    item.version!!,
                    if (item.version!! > 0) item.config_version!! else item.version!!,
                    responseRec.product_version!!,
                    "当前设备网络类型 [${downContext}] 与下载配置项：${item.config_code} 设置网络类型 [WIFI] 不匹配 ,请检查当前设置网络..."
                )
            )
            return false
        }
        try {
            val downloadRet: ConfigDownloadOutcome
            // Without inline content the file is fetched over HTTP with the retry policy's
            // timeout, truncated to Int. With inline content, ConfigFileWriter writes that content
            // instead.
            if (item.content == null) {
                downloadRet = ConfigFetcher(
                    dirConfig,
                    httpClient,
                    listener,
                    item,
                    signatureKey,
                    iRetryPolicy.getRetryTimeout().toInt()
                ).download()
            } else {
                downloadRet =
                    ConfigFileWriter(dirConfig, listener, item, signatureKey).write()
            }
            // An unverified result is only logged here. Whether the item counts as failed is
            // decided from listener.isSuccess in the finally block.
            if (downloadRet.isVerified) {
                logMessage(
                    "配置项 [${downloadRet.configBean?.configCode}]下载校验成功，文件目录为: ${downloadRet.tempFilePath}",
                    "$TAG_DOWN[${item.config_code}]"
                )
                // Types map to storage as follows: 2 goes to a file directory, 1 to the database,
                // and 3 to the plugin directory. Any other type is only logged.
                when {
                    item.type == 2 -> {
                        // 保存到文件
                        logMessage("解压配置项[${downloadRet.configBean?.configCode}] 并存放至文件目录", "$TAG_DOWN[${item.config_code}]")
                        PlainConfigCache(dirConfig, downloadRet, listener).store()
                    }
                    item.type == 1 -> {
                        // 保存到DB
                        logMessage("解压配置项[${downloadRet.configBean?.configCode}] 并存放至 数据库", "$TAG_DOWN[${item.config_code}]")
                        DbConfigCache(dirConfig, downloadRet, listener).store()
                    }
                    item.type == 3 -> {
                        logMessage("解压配置项[${downloadRet.configBean?.configCode}] 存放至插件包目录", "$TAG_DOWN[${item.config_code}]")
                        PluginCache(
                            dirConfig,
                            downloadRet,
                            listener
                        ).store()
                    }
                    else -> logMessage("未知的配置项${downloadRet.configBean?.configCode}]，解压失败", "$TAG_DOWN[${item.config_code}]")
                }
            } else {
                logMessage("配置项 [${downloadRet.configBean?.configCode}] 下载失败...", "$TAG_DOWN[${item.config_code}]")
            }
            // 只有未出现异常时才可能标记为更新成功
            flag = listener.isSuccess
        } catch (exception: Throwable) {
            // The throwable is handed to the listener, so flag stays false and the finally block
            // sees the failure.
            listener.onException(exception)
        } finally {
            // Every failure that reaches the try, thrown or not, is reported to stateListener and
            // to the status reporter with the listener's error code and message.
            if (!listener.isSuccess) {
                // 下载失败回调错误码及失败原因
                stateListener.onConfigError(
                    item.type!!,
                    item.config_code!!,
                    listener.errorCode,
                    IllegalStateException("下载失败异常配置项：${item.config_code}, 错误信息 ：message-> ${listener.errorMessage}")
                )
                this.controller.getStatusReporter().onConfigFailed(
                    ConfigUpdateEvent(
                        item.config_code,
                        item.type!!,
                        item.version!!,
                        if (item.version!! > 0) item.config_version!! else item.version!!,
                        responseRec.product_version!!,
                        "下载失败异常配置项：${item.config_code}, 错误信息 ：message-> ${listener.errorMessage}"
                    )
                )
                val networkType = DeviceInfo.getNetworkType(context)
                logMessage("cloudConfig:[${item.config_code!!}].... 下载失败了,当前网络状态：$networkType", "$TAG_DOWN[${item.config_code}]")
                // Only two failure cases leave a network flag: an UNKNOWN network gives 0, and a
                // failed wifi-only item while on WIFI gives 1.
                if (networkType == "UNKNOWN") {
                    networkFlags.add(0)
                }
                if (networkType == "WIFI" && item.download_under_wifi != null && item.download_under_wifi == 1) {
                    networkFlags.add(1)
                }
            } else {
                logMessage("cloudConfig:[${item.config_code!!}].... 下载成功了, 更新configcode:${item.config_code}的config_max_version:${item.version}", "$TAG_DOWN[${item.config_code}]")
                // On success the stored config version follows the same rule as the events:
                // config_version for a positive version, and the version itself otherwise.
                dirConfig.saveConfigVersion(item.config_code, if (item.version!! > 0) item.config_version!! else item.version!!)
                this.controller.getStatusReporter().onConfigUpdated(
                    ConfigUpdateEvent(
                        item.config_code,
                        item.type!!,
                        item.version!!,
                        if (item.version!! > 0) item.config_version!! else item.version!!,
                        responseRec.product_version!!
                    )
                )
            }
            // Statistics are sent for both outcomes whenever the listener builds a non-null map.
            val res = listener.buildStatMap(context)
            if (res != null) {
                iLogic.reportStat(context, "10010", "10011", res)
            }
        }
        return flag
    }

    /**
     * The Int returned by dirConfig.hasConfig is used as the locally cached version and compared
     * with the server's version.
     */
    private fun getCacheVersion(configCode: String): Int {
        return dirConfig.hasConfig(configCode)
    }

    /**
     * Reports error -2 for an invalid product id or config code. A null granularity is reported as
     * type 0.
     */
    private fun reportInvalidConfig(configCode: String?, granularity: Int?) {
        val message =
            "非法的产品id 或 配置项code [$configCode]，请检查配置后台对应配置项是否正确！！"
        logger.warn(TAG, message)
        stateListener.onConfigError(granularity ?: 0, configCode!!, -2, IllegalArgumentException(message))
    }

    /**
     * Verifies a signed kit file and extracts its payload. On success it returns the path of the
     * written "temp_config" file. It returns "" when verification fails or anything throws, and it
     * also returns "" when realPath is null.
     */
    private fun checkConfigFile(
        realPath: String?,
        configId: String?
    ): String {
        var tmpPath = ""
        try {
            // 校验签名后写出配置文件
            realPath?.let {
                val source = ConfigFileIo.buffer(ConfigFileIo.source(File(it)))
                // The two leading shorts are read and discarded. length is read next and counts
                // the bytes from the nonce length field through the block read into deviceName.
                source.readShort()
                source.readShort()
                val length = source.readInt()
                val nonceLength = source.readShort()
                source.readByteArray(nonceLength.toLong())

                val sdkVersion = source.readInt()
                source.readByte()

                // The 2, 4 and 1 are the byte sizes of the nonce length short, the int and the
                // single byte read after it. Example: length 80 with a 16-byte nonce gives 80 - 2
                // - 16 - 4 - 1 = 57 bytes.
                val deviceNameLength = length - 2 - nonceLength - 4 - 1
                val deviceName = source.readByteArray(deviceNameLength.toLong())

                // Everything left after that block is the payload. The source is closed before
                // verification.
                val configFileArray = source.readByteArray()
                source.close()


                // The payload is checked with ECDSA against the block read into deviceName, using
                // signatureKey. A mismatch returns "" and leaves the input file in place.
                if (!SecurityUtils.ECDSA.verify(configFileArray, deviceName, signatureKey)) {
                    return tmpPath
                }
                // The int read after the nonce becomes the version part of the output path. A null
                // configId throws at !!, and the catch turns that into "".
                tmpPath = configId?.let { configName ->
                    dirConfig.configFilePath(
                        configName,
                        sdkVersion,
                        fileName = "temp_config"
                    )
                }!!
                val bufferedSink = ConfigFileIo.buffer(ConfigFileIo.sink(File(tmpPath)))
                bufferedSink.write(configFileArray)
                bufferedSink.flush()
                bufferedSink.close()
                // The input file is deleted only after the payload has been written and the sink
                // closed.
                File(it).delete()
            }
        } catch (exception: Throwable) {
            return ""
        }
        return tmpPath
    }

    /**
     * Records one retry failure per call, not one per item. It then reports error -101 with type 0
     * for every code, and a null code throws at !!.
     */
    private fun notifyCheckUpdateFailed(checkUpdateList: List<CheckUpdateConfigItem>) {
        iRetryPolicy.recordFailure(System.currentTimeMillis().toString())
        for (item in checkUpdateList) {
            val s = item.config_code
            stateListener.onConfigError(
                0,
                s!!,
                -101,
                IllegalStateException("配置项 ：${item.config_code} 请求检查更新出错.....")
            )
        }
    }

    /**
     * Reports error -8 (removed or delivery changed). A null type is reported as 0. The version in
     * the message is whatever the caller passes: either the cached version or the server's
     * version.
     */
    private fun reportConfigChanged(item: UpdateConfigItem, currentVersion: Int) {
        val message =
            "后台已删除停用配置或者下发条件发生变更，配置项code [${item.config_code}]，配置项Version [$currentVersion]，请检查对应配置项是否正确！！"
        if (item.type == null) {
            stateListener.onConfigError(
                0,
                item.config_code,
                -8,
                IllegalArgumentException(message)
            )
        } else {
            stateListener.onConfigError(
                item.type!!,
                item.config_code,
                -8,
                IllegalArgumentException(message)
            )
        }
    }

    /**
     * The value from dirConfig.setConfigFlag is sent as each request item's config_version.
     * hasAllLocalConfigs treats Int.MIN_VALUE from the same call as "not present locally".
     */
    private fun getConfigVersion(configCode: String): Int {
        return dirConfig.setConfigFlag(configCode)
    }

    /**
     * The SDK fallback in the kit callback is allowed unless the update checker forces kit mode.
     */
    private fun shouldUseSdkMode(): Boolean {
        val forceKitMode = this.controller.getUpdateChecker().isForceKitMode()
        logMessage("isForceKitMode $forceKitMode")
        return !forceKitMode
    }

    /**
     * A null or empty list gives a new empty list. Otherwise the result holds one code per item,
     * in item order.
     */
    private fun extractConfigCodes(itemList: List<UpdateConfigItem>?): List<String> {
        return if (itemList != null && itemList.isNotEmpty()) {
            itemList.map { it.config_code }
        } else {
            ArrayList<String>()
        }
    }

    /**
     * Items without an updateConfigItem or code are skipped by return@forEach. Any throwable
     * yields an empty list.
     */
    private fun extractKitConfigCodes(itemList: List<RemoteKitItem>?): List<String> {
        return try {
            if (itemList != null && itemList.isNotEmpty()) {
                val listOf = mutableListOf<String>()
                itemList.forEach {
                    listOf.add(it.updateConfigItem?.config_code ?: return@forEach)
                }
                listOf
            } else {
                ArrayList<String>()
            }
        } catch (exception: Throwable) {
            ArrayList<String>()
        }

    }

    /**
     * Without an explicit event, the default ConfigUpdateEvent(false, "") is sent with the
     * progress.
     */
    private fun forwardUpdateResult(
        updateProgress: UpdateProgress,
        configUpdateEvent: ConfigUpdateEvent = ConfigUpdateEvent(false, "")
    ) {
        if (controller.getStatusReporter() != null) {
            controller.getStatusReporter().onUpdateProgress(updateProgress, configUpdateEvent)
        }
    }

    // 对外接口，用于更新kit模式下的配置信息
    fun syncRemoteKitConfigs(
        context: Context,
        productId: String,
        keyList: List<String>,
        checkUpdateList: List<CheckUpdateConfigItem>
    ) {
        // A null kit request releases the codes at once. Otherwise the callback releases them when
        // it finishes. onSyncStarted is called right after the request is issued, not after the
        // result arrives. Throwables are only logged.
        try {
            val onRequest =
                controller.getUpdateChecker().buildKitRequest(
                    keyList,
                    productId,
                )
            if (onRequest != null) {
                KitRemoteClient.request(context, onRequest, object : KitCallback<KitResponse> {
                    // A result that parses to items is applied through loadAllKitSources. Full
                    // success saves the product version and publishes 100. Codes the kit did not
                    // return may then trigger an SDK check. A null parse falls back to the SDK
                    // check when that is allowed and some code is missing locally.
                    override fun onResult(result: KitResponse?) {
                        logMessage("syncRemoteKitConfigs will checking keyList : $keyList")
                        logMessage("syncRemoteKitConfigs will checking result : $result")
                        val itemList: List<RemoteKitItem>? =
                            if (result != null) controller.getUpdateChecker().parseKitResult(
                                result,
                                keyList
                            ) else null
                        logMessage("syncRemoteKitConfigs will checking itemList : $itemList")
                        if (itemList != null && keyList != null) {
                            // 开始加载kit模式下的配置
                            if (itemList.isNotEmpty()) {
                                logMessage("syncRemoteKitConfigs 开始加载kit模式下的配置 : $itemList")
                                if (loadAllKitSources(
                                        keyList,
                                        context,
                                        itemList,
                                        productId,
                                        result?.productVersion!!.toInt()
                                    )
                                ) {
                                    val number = result?.productVersion
                                    if (number != null) {
                                        dirConfig.saveProductVersion(number.toInt())
                                    }

                                    try {
                                        val filter = UpdateProgress(result?.productVersion!!.toInt(), productId, keyList,
                                            extractKitConfigCodes(itemList), 100)
                                        forwardUpdateResult(filter, ConfigUpdateEvent("updatefinish", -1, 0, 0, 0))
                                    } catch (throwable: Throwable) {
                                    }
                                }
                            }
                            try {
                                val existKitConfigCodes = CopyOnWriteArrayList<String>()
                                logMessage("syncRemoteKitConfigs kit反馈的配置列表 : $existKitConfigCodes ")
                                // Collects the non-empty codes that the kit answered for. Items
                                // without a code are left out, so their codes count as unanswered.
                                itemList.filter { !it.updateConfigItem?.config_code.isNullOrEmpty() }.forEach {
                                    existKitConfigCodes.add(it.updateConfigItem?.config_code!!)
                                }

                                // Example: keys [a,b,c] with kit items for a and b give [c]. If c
                                // has no local config and kit mode is not forced, the full
                                // checkUpdateList is sent through the SDK, not only c.
                                val needts = keyList.minus(existKitConfigCodes)
                                // kit未反馈的配置通过SDK请求获取
                                if (needts.isNotEmpty() && !hasAllLocalConfigs(needts) && shouldUseSdkMode()) {
                                    startCheckUpdateRequest(
                                        context,
                                        checkUpdateList,
                                        productId,
                                        keyList
                                    )
                                } else {
                                    logMessage("syncRemoteKitConfigs keyList : $needts 剩余的配置都存在或者更新过")
                                }
                            } catch (exception: Throwable) {
                            }
                        } else if (shouldUseSdkMode() && !hasAllLocalConfigs(keyList)) {
                            startCheckUpdateRequest(
                                context,
                                checkUpdateList,
                                productId,
                                keyList
                            )
                        }

                        // Releases the key list at the end of the callback. This covers the paths
                        // where startCheckUpdateRequest did not run.
                        configCleaner.release(keyList)
                    }
                })
            } else {
                configCleaner.release(keyList)
            }
            controller.getUpdateChecker().onSyncStarted()
        } catch (exception: Throwable) {
            logMessage("syncRemoteKitConfigs 发起同步失败")
        }
    }

    /**
     * Returns false at the first non-empty code whose setConfigFlag value is Int.MIN_VALUE. Empty
     * codes are skipped, so an empty list or a list of blank codes gives true.
     */
    private fun hasAllLocalConfigs(keyList: List<String>): Boolean {
        keyList.forEach {
            if (it.isNullOrEmpty()) {
                return@forEach
            }
            if (dirConfig.setConfigFlag(it) == Int.MIN_VALUE) {
                logMessage("checkConfigList 本地没有的配置configcode : $it")
                return false
            }
        }
        return true
    }

    /**
     * Applies kit items with the same version rules as processConfigItems, with these differences:
     * no items are filtered out, the product version comes from the kit response, -2 and 0 are
     * reported with type 0, and deletions report the download result's bean. It returns the AND of
     * the applyKitConfig results.
     */
    private fun loadAllKitSources(
        keyList: List<String>,
        context: Context,
        itemList: List<RemoteKitItem>,
        productId: String,
        productVersion: Int
    ): Boolean {
        val size = itemList.size
        var success = true        // 更新结果
        var count = 0
        itemList.forEach { remoteKitItem ->
            val requestRemoteVersion = remoteKitItem.updateConfigItem?.version ?: 0
            val configCacheVersion = getCacheVersion(remoteKitItem.updateConfigItem?.config_code!!)
            logMessage("loadAllKitSource config code : ${remoteKitItem.updateConfigItem?.config_code}")
            logMessage("loadAllKitSource local configCacheVersion : $configCacheVersion")
            logMessage("loadAllKitSource kit : ${remoteKitItem.updateConfigItem?.config_version}")
            // Every item is counted before dispatch, so after k of n items the percentage is
            // k/n*100. With 3 items that gives 33, then 66, then 100, which is clamped to 99.
            count++
            when {
                requestRemoteVersion > 0 -> {
                    // As in processConfigItems, a differing cached version or inline content leads
                    // to applying the kit file, a newer cache gives -8 or -5, and an equal version
                    // gives -5.
                    if (configCacheVersion != requestRemoteVersion || remoteKitItem.updateConfigItem?.content != null) {
                        if (configCacheVersion > requestRemoteVersion) {
                            if (remoteKitItem.updateConfigItem != null && remoteKitItem.updateConfigItem?.type == 3) {
                                reportConfigChanged(remoteKitItem.updateConfigItem!!, configCacheVersion)
                            } else {
                                remoteKitItem.updateConfigItem?.let { reportConfigExists(it) }
                            }
                        } else {
                            logMessage("start download ConfigItem: $remoteKitItem", "$TAG_DOWN[${remoteKitItem.updateConfigItem!!.config_code}]")
                            stateListener.onConfigDownloading(remoteKitItem.updateConfigItem?.type!!, remoteKitItem.updateConfigItem?.config_code!!, requestRemoteVersion)
                            synchronized(lock) {
                                downloadingConfigs.add(remoteKitItem.updateConfigItem!!.config_code!!)
                            }
                            // The infix and evaluates both operands, so each item is still applied
                            // after an earlier failure.
                            success = success and applyKitConfig(
                                context,
                                remoteKitItem,
                                productVersion
                            )
                        }
                    } else {
                        if (remoteKitItem.updateConfigItem != null) {
                            reportConfigExists(remoteKitItem.updateConfigItem!!)
                        }
                    }
                }
                requestRemoteVersion == -1 -> {
                    if (remoteKitItem.updateConfigItem?.type != null && remoteKitItem.updateConfigItem?.type == 3) {
                        reportConfigChanged(remoteKitItem.updateConfigItem!!, configCacheVersion)
                    } else {
                        val configCode = remoteKitItem.updateConfigItem?.config_code!!
                        // 类型未知时按本地文件判断: 1 数据库, 2 文件目录, 否则 3 插件包
                        val type = if (remoteKitItem.updateConfigItem?.type == null) {
                            if (File(dirConfig.configFilePath(configCode, getCacheVersion(configCode), 1)).exists()) {
                                1
                            } else if (File(dirConfig.configFilePath(configCode, getCacheVersion(configCode), 2)).exists()) {
                                2
                            } else {
                                3
                            }
                        } else {
                            remoteKitItem.updateConfigItem?.type!!
                        }
                        // 删除
                        val filePath = dirConfig.configFilePath(
                            configCode,
                            getCacheVersion(configCode),
                            type
                        )
                        val cf = File(filePath)
                        if (cf.exists()) {
                            this.dirConfig.deleteConfig(configCode, type, cf)
                            logMessage("start delete local ConfigItem: $cf", TAG_CLEAN)
                            // A deletion reports through onConfigFileDeleted with the bean of the
                            // item's download result. downloadResult must be non-null because of
                            // !!, and nothing is reported when it has no bean.
                            val rmCnt = remoteKitItem.downloadResult!!.configBean
                            if (rmCnt != null) {
                                stateListener.onConfigFileDeleted(
                                    rmCnt,
                                    cf.path
                                )
                            }
                        } else {
                            logMessage("unavailable module was found $configCode", TAG_CLEAN)
                            if (remoteKitItem.updateConfigItem != null) {
                                reportConfigChanged(remoteKitItem.updateConfigItem!!, requestRemoteVersion)
                            }
                        }
                    }
                }
                requestRemoteVersion == -2 -> {
                    val configCode = remoteKitItem.updateConfigItem!!.config_code
                    reportInvalidConfig(configCode!!, 0)
                }
                requestRemoteVersion == 0 -> {
                    val tips =
                        "后台已停用配置，配置项code [${remoteKitItem.updateConfigItem!!.config_code!!}]，请检查对应配置项是否正确！！"
                    logger.warn(TAG, tips)
                    stateListener.onConfigError(
                        0,
                        remoteKitItem.updateConfigItem?.config_code!!,
                        -3,
                        IllegalArgumentException(tips)
                    )
                }
            }
            // 通知进度
            var percent = count.toFloat() / size * 100
            if (percent < 5f) {
                percent = 5f
            }
            if (percent >= 100) {
                percent = 99.toFloat()
            }
            try {
                logMessage("start update progress percent : $percent", "$TAG_DOWN[${remoteKitItem.updateConfigItem?.config_code}]")
                val filter = UpdateProgress(productVersion, productId, keyList,
                    extractKitConfigCodes(itemList), percent.toInt())
                // The reported config version is config_version for a positive version, and the
                // version itself otherwise. Any null here throws, and the catch below only logs
                // it.
                val configVersion =
                    if (remoteKitItem.updateConfigItem?.version!! > 0) remoteKitItem.updateConfigItem?.config_version else remoteKitItem.updateConfigItem?.version
                forwardUpdateResult(filter, ConfigUpdateEvent(remoteKitItem.updateConfigItem?.config_code!!, remoteKitItem.updateConfigItem?.type!!, remoteKitItem.updateConfigItem?.version!!, configVersion!!, productVersion))
            } catch (throwable: Throwable) {
                logMessage("start update progress throwable : $throwable", "$TAG_DOWN[${remoteKitItem.updateConfigItem?.config_code}]")
            }
        }
        if (success) {
            val currentTimeMillis = System.currentTimeMillis()
            controller.getRetryDelayer().saveLastCheckTime(
                "$productId-lastCheckUpdateTime",
                currentTimeMillis
            )
        }
        return success
    }

    /**
     * Prepares and stores one kit item and returns true only when the try completed and the
     * listener did not report failure. When updateConfigItem is null there is no listener, so
     * nothing is reported and the result depends only on whether an exception was thrown.
     */
    private fun applyKitConfig(
        context: Context,
        remoteKitItem: RemoteKitItem,
        productVersion: Int
    ): Boolean {
        var result: ConfigListener? = null
        var noException = false
        if (remoteKitItem.updateConfigItem != null) {
            result = this.iLogic.createListener(remoteKitItem.updateConfigItem!!)
        }

        val tmpTag = "$TAG_KIT_LOAD[${remoteKitItem.updateConfigItem?.config_code}]"
        try {
            val downloadRet = remoteKitItem.downloadResult
            if (downloadRet != null) {
                logMessage("解压配置项00[${downloadRet.configBean?.configCode}] 并存放至 数据库", tmpTag)
            }

            logMessage("解压配置项tempConfigFile : [${downloadRet?.tempFilePath}] 并存放至 数据库", tmpTag)
            logMessage("配置项downloadRet :  [$downloadRet]", tmpTag)
            logMessage("配置项downloadRet kit文件路径:  [${downloadRet?.tempFilePath}]", tmpTag)

            val kitSource = downloadRet?.configBean?.kitSource
            // Without a kit source, the kit file is verified and unpacked by checkConfigFile. With
            // one, the file is copied as is. Either way tempFilePath is replaced, and it may
            // become "" after a failed verification.
            if (TextUtils.isEmpty(kitSource)) {
                if (downloadRet != null) {
                    val filePath = checkConfigFile(
                        downloadRet.tempFilePath,
                        downloadRet.configBean?.configCode
                    )
                    downloadRet.tempFilePath = filePath
                }
            } else if (downloadRet != null) {
                val filePath = copyKitToLocal(
                    downloadRet.tempFilePath,
                    downloadRet.configBean
                )
                downloadRet.tempFilePath = filePath
            }
            // An empty path is only logged. Whether anything is stored still depends on
            // downloadRet.isVerified.
            if (downloadRet?.tempFilePath.isNullOrEmpty()) {
                logMessage("校验配置文件结果 :  [${downloadRet?.tempFilePath}] 失败", tmpTag)
            }
            // 下载校验成功
            if (downloadRet != null && downloadRet.isVerified) {
                logMessage("配置项 [${downloadRet.configBean?.configCode}]下载校验成功，文件目录为: ${downloadRet.tempFilePath}", tmpTag)

                logMessage("配置项downloadRet :  [$downloadRet]", tmpTag)
                // Types map to storage as in downloadAndApplyConfig: 2 goes to a file directory, 1
                // to the database, 3 to the plugin directory, and any other type is only logged.
                when {
                    remoteKitItem.updateConfigItem?.type == 2 -> {
                        // 保存到文件
                        logMessage("开始解压配置项[${downloadRet.configBean?.configCode}] 并存放至文件目录", tmpTag)
                        PlainConfigCache(
                            dirConfig,
                            downloadRet,
                            result
                        ).store()
                    }
                    remoteKitItem.updateConfigItem?.type == 1 -> {
                        // 保存到DB
                        logMessage("开始解压配置项[${downloadRet.configBean?.configCode}] 并存放至 数据库", tmpTag)
                        logMessage("开始解压配置项tempConfigFile+[${downloadRet.tempFilePath}] 并存放至 数据库", tmpTag)
                        DbConfigCache(
                            dirConfig,
                            downloadRet,
                            result
                        ).store()
                    }
                    remoteKitItem.updateConfigItem?.type == 3 -> {
                        logMessage("开始解压配置项[${downloadRet.configBean?.configCode}] 存放至插件包目录", tmpTag)
                        PluginCache(
                            dirConfig,
                            downloadRet,
                            result
                        ).store()
                    }
                    else -> {
                        logMessage("未知的配置项${downloadRet.configBean?.configCode}]，解压失败", tmpTag)
                    }
                }
            } else if (downloadRet != null) {
                logMessage("配置项 [${downloadRet.configBean?.configCode}] 下载失败...", tmpTag)
            }
            // Set only when the whole try body ran without throwing.
            noException = true
        } catch (error: Throwable) {
            result?.onException(error)
        } finally {
            if (result != null) {
                // Unlike downloadAndApplyConfig, this failure path reports only to stateListener.
                // It sends no onConfigFailed and adds no network flags, and it turns the return
                // value false.
                if (!result.isSuccess) {
                    // 回调错误码及失败原因
                    stateListener.onConfigError(
                        remoteKitItem.updateConfigItem?.type!!,
                        remoteKitItem.updateConfigItem?.config_code!!,
                        result.errorCode,
                        IllegalStateException("下载失败异常配置项：${remoteKitItem.updateConfigItem?.config_code}, 错误信息 ：message-> ${result.errorMessage}")
                    )
                    noException = false
                } else {
                    // On success the version is saved, and onConfigUpdated is sent with the
                    // product version from the kit response.
                    dirConfig.saveConfigVersion(
                        remoteKitItem.updateConfigItem!!.config_code,
                        if (remoteKitItem.updateConfigItem!!.version > 0) remoteKitItem.updateConfigItem!!.config_version!! else remoteKitItem.updateConfigItem!!.version!!
                    )
                    controller.getStatusReporter().onConfigUpdated(
                        ConfigUpdateEvent(
                            remoteKitItem.updateConfigItem!!.config_code,
                            remoteKitItem.updateConfigItem!!.type!!,
                            remoteKitItem.updateConfigItem!!.version!!,
                            if (remoteKitItem.updateConfigItem!!.version > 0) remoteKitItem.updateConfigItem!!.config_version!! else remoteKitItem.updateConfigItem!!.version!!,
                            productVersion
                        )
                    )
                }
            }
            // Statistics are sent whenever a listener exists and builds a non-null map, whatever
            // the outcome.
            val res = result?.buildStatMap(context)
            if (res != null) {
                iLogic.reportStat(context, "10010", "10011", res)
            }
        }
        return noException
    }

    /**
     * Log tags separate request, download, kit-load and cleanup messages. URL_V5 is the
     * check-update path appended when the host URL lacks it.
     */
    companion object {
        private const val TAG = "DataSource"
        private const val TAG_CLEAN = "Clean"
        private const val TAG_DOWN = "Down"
        private const val TAG_KIT_LOAD = "KitLoad"

        private const val TAG_REQUEST = "Request"
        private const val TAG_REQUEST_V3 = "RequestV3"

        /**
         * The %s stays in this string. The product segment is handed separately to
         * UrlBuilder.buildProductUrl.
         */
        private const val URL_V5: String = "/v5/sdk/%scheckUpdate"
    }
}
