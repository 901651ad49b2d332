/*
 * Connects a cloud-config controller to an external kit service: it builds JSON request conditions
 * from cached config info and device identifiers, asks the kit to check for updates or sends it
 * gateway status, and turns the kit's config reply into RemoteKitItem entries. Most public entry
 * points call ensureInitialized first, which runs init lazily. init sets the shared initialized
 * flag only when the kit is supported, OpenID mode is off and the kit is enabled. The hostUrl
 * property is recomputed on every read and is sent in conditions, gateway params and
 * KitModeManager calls. Replies are accepted only after their product id and version are checked
 * against dirConfig.
 */
package com.heytap.nearx.tangramconfig.kithelper

import android.os.Build
import android.text.TextUtils
import com.heytap.nearx.tangramconfig.CloudConfigCtrl
import com.heytap.nearx.tangramconfig.KitRegistry
import com.heytap.nearx.tangramconfig.api.AreaHost
import com.heytap.nearx.tangramconfig.bean.ConfigBean
import com.heytap.nearx.tangramconfig.bean.UpdateConfigItem
import com.heytap.nearx.tangramconfig.cache.ConfigCacheManager
import com.heytap.nearx.tangramconfig.cache.RemoteKitItem
import com.heytap.nearx.tangramconfig.cache2.ConfigDownloadOutcome
import com.heytap.nearx.tangramconfig.device.DeviceEnvironment
import com.heytap.nearx.tangramconfig.device.LocalStore
import com.heytap.nearx.tangramconfig.kit.KitCallback
import com.heytap.nearx.tangramconfig.kit.KitRemoteClient
import com.heytap.nearx.tangramconfig.kit.bean.KitGateway
import com.heytap.nearx.tangramconfig.kit.bean.KitResponse
import java.util.concurrent.atomic.AtomicBoolean
import java.util.regex.Pattern
import okio.Buffer
import okio.ByteString
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * controller supplies the logger, context, data source manager, gateway info and services;
 * dirConfig supplies the product id, product version, config info and shared-preference key used
 * in every request.
 */
internal class KitHelper(private val controller: CloudConfigCtrl, val dirConfig: ConfigCacheManager) {

    private val logTag = "CloudConfig-KitHelper"
    
    private val logger = controller.logger
    /**
     * Read once at construction; buildCachedCondition takes the config codes of its local request
     * handler from this object.
     */
    private val configCache = controller.getDataSourceManager()
    private val context = controller.context

    /**
     * Set only inside init and never reset in this class, so once true every later
     * ensureInitialized returns at once.
     */
    private val initialized = AtomicBoolean(false)


    /**
     * Returns an empty list, not null, when the reply's product id differs (compared ignoring
     * case), its version is 0, or the local version is newer. Otherwise it builds one item per
     * config entry and keeps only those whose code is in keyList. For example, keyList ["a"] with
     * entries a and b yields one item, and an empty keyList yields none.
     */
    fun convKitItems(configIpcResponse: KitResponse, keyList: List<String>): List<RemoteKitItem>? {
        var configRemoteItemsList: List<RemoteKitItem> = ArrayList()
        
        if (!dirConfig.productId.equals(configIpcResponse.productId, true)) {
            log("kit侧反馈了不同的productid配置", "convKitItems")
            return configRemoteItemsList
        }
        
        // A null productVersion throws here, before any filtering.
        if (configIpcResponse.productVersion!!.toInt() == 0) {
            log("kit侧反馈的配置版本为0", "convKitItems")
            return configRemoteItemsList
        }
        
        // Equal versions pass: local 5 with kit 5 is accepted, while local 6 with kit 5 is
        // rejected.
        if (dirConfig.getProductVersion() > configIpcResponse.productVersion!!) {
            log("kit侧反馈的配置版本低于本地的版本", "convKitItems")
            return configRemoteItemsList
        }
        
        if (configIpcResponse.configDatas != null) {
            val configListList = configIpcResponse.configDatas!!
            for (kitConfigBean in configListList) {
                val remoteKitItem = RemoteKitItem()
                val configCode = kitConfigBean.configCode

                if (configCode != null) {
                    dirConfig.hasConfig(configCode)
                }
                val beanCode = kitConfigBean.configCode
                val beanContent = kitConfigBean.content
                // A ConfigBean exists only when both code and content are non-null; otherwise the
                // download outcome carries a null bean but is still marked successful.
                val configBean = if (beanCode != null && beanContent != null)
                    ConfigBean(beanCode, kitConfigBean.configType, kitConfigBean.configVersion, kitConfigBean.configMode, beanContent)
                else
                    null
                remoteKitItem.setSourceDownRet(ConfigDownloadOutcome(true, kitConfigBean.configPath, configBean))
                // The content travels as UTF-8 bytes; null or empty content becomes a null
                // ByteString through toByteString.
                remoteKitItem.setUpdateConfigItem(
                    UpdateConfigItem(
                        kitConfigBean.configCode,
                        kitConfigBean.configVersion,
                        "",
                        "",
                        0,
                        kitConfigBean.configType,
                        0,
                        kitConfigBean.configMode,
                        kitConfigBean.content?.let { toByteString(it) }
                    ))

                if (keyList.isNotEmpty()) {
                    if (keyList.contains(kitConfigBean.configCode)) {
                        // Plus creates a new list on each match, so the original empty list
                        // returned by the early exits is never mutated.
                        configRemoteItemsList = configRemoteItemsList + remoteKitItem
                    }
                }
            }
        } else {
            log("kit侧反馈的configDatas配置为null", "convKitItems")
        }
        return configRemoteItemsList
    }

    /**
     * Returns false without asking KitModeManager when initialization fails.
     */
    fun isFixedKitMode(): Boolean {
        var result = false
        if (ensureInitialized()) {
            result = KitModeManager.isFixedKitMode(context)
            log("固定kit模式 : $result", logTag)
        }
        return result
    }

    /**
     * Encodes the string as UTF-8 into a fresh okio Buffer and drains it back out as one immutable
     * ByteString.
     */
    private fun toByteString(content: String?): ByteString? {
        if (TextUtils.isEmpty(content)) {
            return null
        }
        return with(Buffer()) {
            content?.let { writeString(it, Charsets.UTF_8) }
            readByteString()
        }
    }

    private fun log(any: Any?, TAG: String) {
        logger.debug(TAG, any.toString())
    }

    private val hostUrl: String
        private get() {
            val service = controller.getService(AreaHost::class.java) ?: return ""
            val p = Pattern.compile("https?://([^/:]*)")
            val m = p.matcher(service.getConfigUpdateUrl())
            if (m.find()) {
                return m.group(0)
            } else {
                return ""
            }
        }

    /***
     * 获取kit的远程配置化请求的条件
     */
    fun buildCondition(cfgCodes: List<String>?, productId: String): String? {

        // The config info must be non-null: the !! below throws a NullPointerException, which the
        // JSONException handler does not catch.
        val matchConditions = dirConfig.getConfigInfo()
        val jsonObject = JSONObject()
        try {

            jsonObject.put("ProductId", productId)
            jsonObject.put("ProductMaxVersion", dirConfig.getProductVersion())
            jsonObject.put("spkey", dirConfig.sharedPreferenceKey)
            // ConfigCode is left out entirely for a null or empty list, rather than sent as an
            // empty array.
            if (cfgCodes != null && !cfgCodes.isEmpty()) {
                val arr = JSONArray()
                for (code in cfgCodes) {
                    arr.put(code)
                }
                jsonObject.put("ConfigCode", arr)
            }
            val matchJson = JSONObject()
            matchJson.put("processName", matchConditions!!.processName)
            matchJson.put("regionCode", matchConditions.regionCode)
            matchJson.put("package_name", matchConditions.packageName)
            matchJson.put("version_code", matchConditions.versionCode)
            matchJson.put("build_number", matchConditions.buildNumber)
            matchJson.put("channel_id", matchConditions.channelId)
            matchJson.put("platform_brand", matchConditions.platformBrand)
            matchJson.put("platform_android_version", matchConditions.platformAndroidVersion)
            matchJson.put("platform_os_version", matchConditions.platformOsVersion)
            matchJson.put("model", matchConditions.model)
            matchJson.put("adg", matchConditions.adg)
            matchJson.put("preview", matchConditions.preview)
            matchJson.put("width", matchConditions.width)
            matchJson.put("height", matchConditions.height)
            matchJson.put("versionName", matchConditions.versionName)
            val map = matchConditions.customMap
            // CustomMap is added only when the map has entries.
            if (map != null && !map.isEmpty()) {
                val customMap = JSONObject()
                for (key in map.keys) {
                    val value = map[key]
                    println("Key = $key, Value = $value")
                    customMap.put(key, value)
                }
                matchJson.put("CustomMap", customMap)
            }
            val commonJson = JSONObject()
            // With Android's JSONObject, putting a null value removes the key, so each identifier
            // is simply absent when gateway info or that field is null.
            commonJson.put("imei", controller.getGatewayInfo()?.getImei())
            commonJson.put("ouid", controller.getGatewayInfo()?.getOuid())
            commonJson.put("guid", controller.getGatewayInfo()?.getGuid())
            commonJson.put("duid", controller.getGatewayInfo()?.getDuid())
            commonJson.put("android_version", Build.VERSION.RELEASE)
            commonJson.put("platform_brand", matchConditions.platformBrand)
            commonJson.put("model", matchConditions.model)
            commonJson.put("os_version", controller.getRomVersion())
            jsonObject.put("CommonSystemCondition", commonJson)
            val extraJson = JSONObject()
            extraJson.put("SdkVersionCode", 1211L) //sdk的版本号

            extraJson.put("hostUrl", hostUrl)
            jsonObject.put("ExtraParams", extraJson)
            jsonObject.put("MatchConditions", matchJson)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        log("current cloudconfig condition : $jsonObject", logTag)
        return jsonObject.toString()
    }

    /**
     * Sends the product id and status to the kit, then checks the reply on callback. kitCallback
     * receives "productId:version" only when the kit reports a valid, matching product with a
     * higher version than the local one. For example, local 3 and reply 5 gives "p:5".
     */
    fun notifyGateway(status: Int, kitCallback: KitCallback<String?>?) {
        if (!ensureInitialized()) {
            return
        }
        val kitGateway = KitGateway()
        kitGateway.productId = dirConfig.productId
        kitGateway.status = status
        log("gateway notifytation : $kitGateway", logTag)


        // Unlike the JSON conditions, gateway params carry the SDK version as a string.
        kitGateway.params.put("hostUrl", hostUrl)
        kitGateway.params.put("SdkVersionCode", "1211") //sdk的版本号

        log("gatewayUpdate gatewayInfo : " + kitGateway.params + " --- ", logTag)
        KitRemoteClient.notifyGateway(context, kitGateway, object : KitCallback<String?> {
            override fun onResult(response: String?) {
                if (response.isNullOrEmpty()) {
                    return
                }
                log("gatewayUpdate result : $response", logTag)
                val result = JSONObject(response)
                val returnedProductId = result.optString("productId")
                val productMaxVersion = result.optInt("productMaxVersion")
                log(
                    "gatewayUpdate productId : $returnedProductId --- productMaxVersion : $productMaxVersion",
                    logTag
                )

                log(
                    "gatewayUpdate productId : " + returnedProductId + " --- local productMaxVersion : " + dirConfig.getProductVersion(),
                    logTag
                )
                // optInt yields 0 for a missing or non-numeric value, so such replies are rejected
                // here.
                if (returnedProductId.isNullOrEmpty() || productMaxVersion <= 0) {
                    log("gatewayUpdate 产品id为空，或者产品最大版本非法", logTag)
                    return
                }

                // This comparison is exact and case-sensitive, unlike the ignore-case check in
                // convKitItems.
                if (returnedProductId != dirConfig.productId) {
                    log("gatewayUpdate 产品ID不符合当前云控实例对应的产品ID", logTag)
                    return
                }

                // Equal or lower versions are dropped silently, so the caller is notified only of
                // a newer version.
                if (productMaxVersion > dirConfig.getProductVersion()) kitCallback?.onResult("$returnedProductId:$productMaxVersion")
            }
        })
    }

    /**
     * 确保初始化
     */
    fun ensureInitialized(): Boolean {
        // While the flag is false, each call runs init again, repeating LocalStore.init and the
        // kit checks until they pass.
        if (initialized.get()) {
            return true
        }
        log("kit mode not initialized !!!", logTag)
        init()
        return initialized.get()
    }

    fun isKitAvailable(): Boolean {
        if (ensureInitialized()) {
            return KitModeManager.isKitAvailable(context)
        }
        return false
    }

    /***
     * 使用上一次本地缓存的配置数据来做服务端请求的条件
     */
    fun buildCachedCondition(): String? {
        // Same payload as buildCondition, except the product id comes from dirConfig and the
        // config codes come from the local request handler's last request.
        val matchConditions = dirConfig.getConfigInfo()
        val jsonObject = JSONObject()
        try {
            jsonObject.put("ProductId", dirConfig.productId)
            jsonObject.put("ProductMaxVersion", dirConfig.getProductVersion())
            jsonObject.put("spkey", dirConfig.sharedPreferenceKey)
            // configCache must be non-null here; the !! throws otherwise, and that exception is
            // not caught below.
            val cfgCodes: List<String>? = configCache!!.localRequestHandler.configCodes

            if (cfgCodes != null && !cfgCodes.isEmpty()) {
                val arr = JSONArray()
                for (code in cfgCodes) {
                    arr.put(code)
                }
                jsonObject.put("ConfigCode", arr)
            }
            val matchJson = JSONObject()
            matchJson.put("processName", matchConditions!!.processName)
            matchJson.put("regionCode", matchConditions.regionCode)
            matchJson.put("package_name", matchConditions.packageName)
            matchJson.put("version_code", matchConditions.versionCode)
            matchJson.put("build_number", matchConditions.buildNumber)
            matchJson.put("channel_id", matchConditions.channelId)
            matchJson.put("platform_brand", matchConditions.platformBrand)
            matchJson.put("platform_android_version", matchConditions.platformAndroidVersion)
            matchJson.put("platform_os_version", matchConditions.platformOsVersion)
            matchJson.put("model", matchConditions.model)
            matchJson.put("adg", matchConditions.adg)
            matchJson.put("preview", matchConditions.preview)
            matchJson.put("width", matchConditions.width)
            matchJson.put("height", matchConditions.height)
            matchJson.put("versionName", matchConditions.versionName)
            val map = matchConditions.customMap
            if (map != null && !map.isEmpty()) {
                val customMap = JSONObject()
                for (key in map.keys) {
                    val value = map[key]
                    println("Key = $key, Value = $value")
                    customMap.put(key, value)
                }
                matchJson.put("CustomMap", customMap)
            }
            // Here MatchConditions is added before CommonSystemCondition; key order does not
            // change which keys are sent.
            jsonObject.put("MatchConditions", matchJson)

            val commonJson = JSONObject()
            commonJson.put("imei", controller.getGatewayInfo()?.getImei())
            commonJson.put("ouid", controller.getGatewayInfo()?.getOuid())
            commonJson.put("guid", controller.getGatewayInfo()?.getGuid())
            commonJson.put("duid", controller.getGatewayInfo()?.getDuid())
            commonJson.put("android_version", Build.VERSION.RELEASE)
            commonJson.put("platform_brand", matchConditions.platformBrand)
            commonJson.put("model", matchConditions.model)
            commonJson.put("os_version", controller.getRomVersion())
            jsonObject.put("CommonSystemCondition", commonJson)
            val extraJson = JSONObject()
            extraJson.put("SdkVersionCode", 1211L) //sdk的版本号
            extraJson.put("hostUrl", hostUrl)
            jsonObject.put("ExtraParams", extraJson)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        log("current cloudconfig condition : $jsonObject", logTag)
        return jsonObject.toString()
    }


    /***
     * 让服务端检测新版本的配置
     */
    fun checkUpdateConfig() {
        // The update check and the condition report both require initialization.
        if (!ensureInitialized()) {
            return
        }
        val condition = buildCachedCondition()
        if (TextUtils.isEmpty(condition)) {
            return
        }
        // The callback only logs its result; nothing waits for it.
        KitRemoteClient.checkUpdateConfig(context, condition, object : KitCallback<Boolean> {
            override fun onResult(success: Boolean?) {
                log("kit侧反馈了checkUpdateConfig result : $success", "checkUpdateConfig")
            }
        })
        // The condition report is sent right after the update request is issued, without waiting
        // for its callback.
        KitModeManager.reportCondition(context, controller.getProductId(), hostUrl);
    }

    fun reportUpdateCondition() {
        if (!ensureInitialized()) {
            return
        }
        KitModeManager.reportCondition(context, controller.getProductId(), hostUrl);
    }


    /**
     * When shouldInitKit fails, the flag stays false and no kit setup or registration happens, so
     * ensureInitialized returns false.
     */
    fun init() {
        LocalStore.init(controller.context)
        if (shouldInitKit()) {
            // The flag is set before KitModeManager.init and registration run.
            initialized.compareAndSet(false, true)
            KitModeManager.init(context, controller.getProductId(), hostUrl)
            KitRegistry.getInstance().register(context, controller.getProductId(), controller);
        }
    }

    /**
     * Returns true only when the kit is supported, OpenID mode is off and KitModeManager reports
     * the kit enabled, checked in that order.
     */
    private fun shouldInitKit(): Boolean {
        if (!KitRemoteClient.isKitSupported(context)) {
            return false
        }
        return if (DeviceEnvironment.isOpenIdMode()) {
            false
        } else KitModeManager.isKitEnabled(context)

    }
}
