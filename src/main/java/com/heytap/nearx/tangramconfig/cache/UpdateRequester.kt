/*
 * Builds a batch check-update request for one product from device match conditions and the
 * client's known config versions, sends it, and decodes the reply. requestUpdateConfig assembles
 * the protobuf messages and stores the package name that sendCheckUpdateRequest later puts in the
 * X-PkgName header, so it must run first. Before sending, shouldBlockRequest consults an error
 * backoff kept in LocalStore: handleResponse writes a randomized expiry after an unsuccessful HTTP
 * response and clears it after a success. The body is protobuf-encoded, compressed with
 * ConfigFileIo and text-encoded by ProtocolCodec; the reply is decompressed and decoded.
 */
package com.heytap.nearx.tangramconfig.cache

import android.os.Build
import android.text.TextUtils
import com.heytap.mspsdk.core.KitInfoProvider
import com.heytap.nearx.tangramconfig.CloudConfigCtrl
import com.heytap.nearx.tangramconfig.bean.BatchCheckUpdateConfigRequest
import com.heytap.nearx.tangramconfig.bean.BatchCheckUpdateConfigResponse
import com.heytap.nearx.tangramconfig.bean.CheckUpdateConfigItem
import com.heytap.nearx.tangramconfig.bean.CheckUpdateConfigRequest
import com.heytap.nearx.tangramconfig.bean.CommonSystemCondition
import com.heytap.nearx.tangramconfig.bean.ConfigFileIo
import com.heytap.nearx.tangramconfig.bean.SystemCondition
import com.heytap.nearx.tangramconfig.device.LocalStore
import com.heytap.nearx.tangramconfig.device.ProtocolCodec
import com.heytap.nearx.tangramconfig.http.HttpClient
import com.heytap.nearx.tangramconfig.http.HttpRequest
import com.heytap.nearx.tangramconfig.http.HttpResponse
import com.heytap.nearx.tangramconfig.kithelper.StrategyParser
import com.heytap.nearx.tangramconfig.model.MatchConditions
import java.net.HttpURLConnection
import java.util.Random
import java.util.UUID

class UpdateRequester(
    private val client: HttpClient,
    private val controller: CloudConfigCtrl,
    private val productId: String,
    private val matchConditions: MatchConditions
) {
    private val logger = controller.logger
    private val deviceIds = controller.deviceIdProvider
    /**
     * Empty until requestUpdateConfig copies it from matchConditions; read for the X-PkgName
     * header and the kit version check.
     */
    private var packageName: String = ""
    /**
     * These three LocalStore keys carry no product id, so the backoff they record is shared by
     * every UpdateRequester using LocalStore, unlike intervalParameterKey.
     */
    private val errorCacheTimeKey = "error_cache_time"
    private val errorCacheCodeKey = "error_cache_code"
    private val errorCacheMessageKey = "error_cache_message"
    /**
     * Per-product key under which saveProductMinutes stores the parting-product-minutes header in
     * controller.keyValueStore.
     */
    private val intervalParameterKey: String = "$productId-intervalParameter"
    
    /**
     * 检查是否应该阻止请求
     * @return true 表示应该阻止请求，false 表示可以发送请求
     */
    private fun shouldBlockRequest(): Boolean {
        val store = LocalStore
        // An expiry of 0 means no active backoff, which is what clearErrorCache writes; e.g.
        // expiry = now + 40 blocks with 40 ms remaining, while a past expiry is cleared and the
        // request goes ahead.
        val expireTime = store.getLong(errorCacheTimeKey, 0L)
        val currentTime = System.currentTimeMillis()
        logInfo("shouldBlockRequest: expireTime $expireTime currentTime $currentTime")
        if (expireTime > 0) {
            if (currentTime < expireTime) {
                // 异常缓存未过期，阻止请求
                val cachedCode = store.getString(errorCacheCodeKey) ?: "unknown"
                val cachedMessage = store.getString(errorCacheMessageKey) ?: "unknown"
                val remainingTime = expireTime - currentTime
                logInfo("shouldBlockRequest: 异常缓存未过期，屏蔽请求。错误码: $cachedCode, 错误信息: $cachedMessage, 剩余屏蔽时间: ${remainingTime}ms")
                return true
            } else {
                // 缓存已过期，清除并允许请求
                clearErrorCache()
                logInfo("shouldBlockRequest: 异常缓存已过期，清除缓存并允许请求")
            }
        }
        return false
    }

    private fun sendCheckUpdateRequest(url: String, request: BatchCheckUpdateConfigRequest) : BatchCheckUpdateConfigResponse? {
        // 检查是否应该阻止请求
        if (shouldBlockRequest()) {
            logInfo("sendCheckUpdateRequest: 请求被异常缓存屏蔽，跳过本次请求")
            return null
        }
        
        logInfo("sendCheckUpdateRequest url : ${buildRequestDebugInfo(url, request)}")

        var extUrl = ""
        val kitPackageName =
            KitInfoProvider.get(controller.context).kitPackageName
        // The kitversion query parameter is appended only when the kit package name is non-empty
        // and contains this requester's package name.
        if (!TextUtils.isEmpty(kitPackageName) && kitPackageName.contains(packageName)) {
            val kitVersion =
                KitInfoProvider.get(controller.context)
                    .kitVersion
            extUrl = "?kitversion=$kitVersion"
        }
        logInfo("sendCheckUpdateRequest extUrl : $extUrl")

        // The string from encodeRequestBody is sent as the form parameter named body; the first
        // two timeout arguments are 10 000 ms each.
        val httpRequest = HttpRequest.Builder()
            .url(url+extUrl)
            .addParam("body", encodeRequestBody(request))
            .addHeader("X-PkgName", packageName)
            .addHeader("Content-Type", "application/x-www-form-urlencoded")
            .addHeader("Content-Encoding", "gzip")
            .timeout(10 * 1000, 10 * 1000, -1)
            .build()

        try {
            // handleResponse runs on every response before the success check, so a non-success
            // status starts the backoff; an exception from sendRequest skips it and is only logged
            // below, recording no backoff.
            val batchResponse = client.sendRequest(httpRequest).also {
                logInfo("sendCheckUpdateRequest batchResponse isSuccess : ${it.isSuccess}")
                handleResponse(it)
            }

            if (batchResponse.isSuccess && batchResponse.body != null) {
                // Response bytes are decompressed first and then decoded as a protobuf message,
                // the reverse of encodeRequestBody.
                val batchCheckUpdateConfigResponse = BatchCheckUpdateConfigResponse.ADAPTER.decode(
                    ConfigFileIo.decompress(batchResponse.body!!)
                )
                logInfo("url: ${httpRequest.url} \n request: $request \n response: $batchCheckUpdateConfigResponse")
                // The decoded response is returned whatever its error_code; the interval header is
                // saved only when error_code is 200 and at least one product is present.
                if (batchCheckUpdateConfigResponse.error_code != null &&
                    batchCheckUpdateConfigResponse.error_code.toInt() == HttpURLConnection.HTTP_OK
                ) {
                    if (batchCheckUpdateConfigResponse.product != null && batchCheckUpdateConfigResponse.product!!.size > 0) {
                        logInfo("batchResponse : $batchCheckUpdateConfigResponse")
                        logInfo("batchResponse productList : ${batchCheckUpdateConfigResponse.product}")
                        saveProductMinutes(batchResponse)
                        val response = batchCheckUpdateConfigResponse.product!![0]
                    }
                }
                return batchCheckUpdateConfigResponse
            } else {
                logError(
                    "url: ${httpRequest.url}" +
                            " , request: $request \n" +
                            " error response: code[${batchResponse.code}]" +
                            ", reason: ${batchResponse.message}, \n" +
                            " header[${batchResponse.headers}],\n" +
                            " body:[${batchResponse.body?.toString(Charsets.UTF_8)}] "
                )
            }
        } catch (e: Throwable) {
            logError("url: ${httpRequest.url} , request: $request \n error :$e  ")
        }
        return null
    }

    // Debug info generation helper
    private fun buildRequestDebugInfo(url: String, request: BatchCheckUpdateConfigRequest): String {
        // Builds the same encoded body as encodeRequestBody, prefixed with the URL, and is used
        // only for logging.
        return "host : $url\n" +
                "body : ${ProtocolCodec.encoder().encode(ConfigFileIo.compress(BatchCheckUpdateConfigRequest.ADAPTER.encode(request)))}" +
                "&sdkVersion=1211"
    }

    // 保存响应头 parting-product-minutes
    private fun saveProductMinutes(response: HttpResponse) {
        // Stores the header value's string form under the per-product key, overwriting the
        // previous value on each qualifying response.
        val partingProductMinutes = response.headers["parting-product-minutes"].toString()
        logger.debug("partingProductMinutes", "partingProductMinutes is $partingProductMinutes")
        controller.keyValueStore.put(
            intervalParameterKey,
            partingProductMinutes
        )
    }

    /**
     * 请求更新配置：构造 BatchCheckUpdateConfigRequest（含系统条件和配置项），
     * 转为 proto 的 byte 编码后发送请求.
     */
    fun requestUpdateConfig(
        checkUpdateUrl: String,
        keys: List<CheckUpdateConfigItem>,
        productVersion: Int
    ): BatchCheckUpdateConfigResponse? {
        // One CheckUpdateConfigRequest is built per call, so the batch holds exactly one product.
        val productArray = arrayListOf<CheckUpdateConfigRequest>()
        val builderV2 = CheckUpdateConfigRequest.Builder()
        logInfo("++ matchConditions : $matchConditions")
        // Must be set here before sendCheckUpdateRequest, which reads it for the header and the
        // kit check.
        packageName = matchConditions.packageName
        val systemConditionBuilder = SystemCondition.Builder()
            .adg_model(matchConditions.adgModel)
            .build_number(matchConditions.buildNumber)
            .channel_id(matchConditions.channelId)
            .package_name(matchConditions.packageName)
            .preview(matchConditions.preview)
            .region_code(matchConditions.regionCode)
            .version_code(matchConditions.versionCode)
            .platform_os_version(matchConditions.platformOsVersion)
            .platform_android_version(matchConditions.platformAndroidVersion).apply {
                version_name = matchConditions.versionName
                resolution_width = matchConditions.resolutionWidth
                resolution_height = matchConditions.resolutionHeight
                // deviceIds may be null, in which case imei and the three ids below stay null.
                imei = deviceIds?.imei
            }


        val commonSystemConditionBuilder = CommonSystemCondition.Builder().apply {
            duid = deviceIds?.duid
            ouid = deviceIds?.ouid
            guid = deviceIds?.guid
            model = matchConditions.model
            platform_brand = matchConditions.platformBrand
            android_version = Build.VERSION.RELEASE
            os_version = controller.osVersion

        }


        logInfo("++ SystemCondition : ${systemConditionBuilder.build()}")
        // Set when any item has both version and config_version equal to Int.MIN_VALUE, which
        // forces product_version to 0 below; e.g. items with versions (5,5) and (MIN,MIN) send
        // product_version 0 instead of controller.productVersion's second value.
        var hasDefaultTimestamp = false // 标记是否是命中了MIN_VALUE

        // Null items are dropped and each remaining item is copied into a fresh builder; version
        // and config_version are set only when non-null.
        val checkUpdateConfigItemBuilder = keys
            .filterNotNull()
            .map {
                // CheckUpdateInfo
                CheckUpdateConfigItem.Builder().apply {
                    config_code(it.config_code)
                    it.version?.let { v -> version(v.toInt()) }
                    it.config_version?.let { v -> config_version(v) }

                    if (it.config_version?.toInt() == Int.MIN_VALUE) {
                        if (it.version?.toInt() == Int.MIN_VALUE) {
                            if (!hasDefaultTimestamp) {
                                hasDefaultTimestamp = true
                                logInfo("++ batchRequestV2 : 说明存在未拉取过的配置,重置请求产品版本")
                            }
                        }
                    }
                }
            }

        builderV2.item(checkUpdateConfigItemBuilder.map { it.build() })
        builderV2.system_condition(systemConditionBuilder.build())
        builderV2.product_id(productId)
            .req_id(UUID.randomUUID().toString())
        builderV2.custom_params.putAll(matchConditions.customParams)
        // Defaults to 0 when controller.productVersion is null, and is overridden to 0 if
        // hasDefaultTimestamp was set.
        builderV2.product_version(controller.productVersion?.second ?: 0)
        if (hasDefaultTimestamp) {
            builderV2.product_version(0)
        }
        productArray.add(builderV2.build())

        val batchRequestV2 = BatchCheckUpdateConfigRequest.Builder().apply {
            product.addAll(productArray)
            common_system_condition(commonSystemConditionBuilder.build())
        }
        logInfo("++ batchRequestV2 : ${batchRequestV2.build()}")

        return sendCheckUpdateRequest(checkUpdateUrl, batchRequestV2.build())
    }

    private fun encodeRequestBody(request: BatchCheckUpdateConfigRequest): String {
        // Protobuf bytes are compressed, text-encoded by ProtocolCodec and framed as
        // body=...&sdkVersion=1211; the whole string becomes the value of the body parameter.
        return "body=${ProtocolCodec.encoder().encode(ConfigFileIo.compress(BatchCheckUpdateConfigRequest.ADAPTER.encode(request)))}" +
                "&sdkVersion=1211"
    }

    /**
     * 缓存异常请求信息到 LocalStore
     * @param code 错误码
     * @param message 错误信息
     */
    private fun cacheErrorInfo(code: Int, message: String?) {
        val currentTime = System.currentTimeMillis()
        val strategy = LocalStore.getString("strategy")
        // The backoff comes from the stored strategy when it is present and parses, otherwise from
        // DEFAULT_BACKOFF_TIME.
        val backoffTime = if (strategy.isNullOrEmpty()) {
            DEFAULT_BACKOFF_TIME
        } else {
            try {
                StrategyParser.parse(strategy).backoffTime
            } catch (e: Exception) {
                DEFAULT_BACKOFF_TIME
            }
        }

        val random = Random()
        // nextInt(backoff + 1) yields 0 to backoff inclusive; e.g. backoff 120 gives an expiry
        // between now and now + 120 ms. A negative backoff makes nextInt throw, which
        // handleResponse catches and logs.
        val randomBackoffTime = random.nextInt((backoffTime + 1).toInt())

        logInfo("cacheErrorInfo: randomBackoffTime $randomBackoffTime backoffTime $backoffTime")
        
        val randomExpireTime = currentTime + randomBackoffTime
        // The absolute expiry is stored rather than the duration, so shouldBlockRequest only has
        // to compare it with the current time.
        LocalStore.putLong(errorCacheTimeKey, randomExpireTime)
        LocalStore.putString(errorCacheCodeKey, code.toString())
        LocalStore.putString(errorCacheMessageKey, message ?: "Unknown error")
        
        logInfo("cacheErrorInfo: 缓存异常信息 - 当前时间: $currentTime, 到期时间: $randomExpireTime, 最大屏蔽时长: ${backoffTime}ms, 随机屏蔽时长: ${randomBackoffTime}ms, 错误码: $code, 错误信息: $message")
    }

    /**
     * 清除异常缓存
     */
    private fun clearErrorCache() {
        // Writing 0 instead of removing the key is what shouldBlockRequest treats as no backoff.
        LocalStore.putLong(errorCacheTimeKey, 0L)
        LocalStore.putString(errorCacheCodeKey, "")
        LocalStore.putString(errorCacheMessageKey, "")
        logInfo("clearErrorCache: 清除异常缓存")
    }

    /**
     * 处理响应，根据成功或失败进行不同的处理
     * @param response HTTP响应
     */
    private fun handleResponse(response: HttpResponse) {
        try {
            // A success clears the backoff and a failure replaces it with a new expiry, so only
            // the latest response decides.
            if (response.isSuccess) {
                // 成功：清除异常缓存
                clearErrorCache()
            } else {
                // 失败：缓存异常信息
                val code = response.code
                val message = response.message
                cacheErrorInfo(code, message)
            }
        } catch (e: Throwable) {
                logError(e)
        }
    }

    private fun logInfo(msg: Any, tag: String = "Request") =
        logger.debug(tag, msg.toString())

    private fun logError(msg: Any, tag: String = "Request") =
        logger.error(tag, msg.toString())

    /**
     * DEFAULT_BACKOFF_TIME is added to System.currentTimeMillis, so it is in milliseconds.
     */
    companion object {
        // 未配置策略或策略解析失败时使用的最大屏蔽时长
        private const val DEFAULT_BACKOFF_TIME = 120L
    }
}
