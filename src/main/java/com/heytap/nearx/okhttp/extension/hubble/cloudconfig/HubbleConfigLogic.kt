/*
 * Reads tuning values for Hubble reporting and weak-network detection from a cached config entity,
 * falling back to fixed defaults. The entity is read lazily from a SharedPreferences file and then
 * kept in memory. setCloudConfigCtrl loads it once and subscribes to cloud updates. Each update
 * replaces the in-memory entity, pushes the open flag to WeakNetDetectManager and writes the
 * entity back to the same file. Every getter goes through loadData, so an entity already in memory
 * wins over the stored text.
 */
package com.heytap.nearx.okhttp.extension.hubble.cloudconfig

import android.content.Context

import com.heytap.common.util.SharedPreferencesUtil
import com.heytap.nearx.okhttp.extension.hubble.weaknet.WeakNetDetectManager
import com.heytap.nearx.tangramconfig.CloudConfigCtrl
import com.heytap.nearx.taphttp.core.HeyCenter

import org.json.JSONObject

class HubbleConfigLogic {

    /**
     * Defaults returned when no entity is available or when the entity's value is not positive.
     */
    companion object {
        const val HUBBLE_CACHE_MIN_SIZE_DEFAULT = 100
        const val HUBBLE_REPORT_IS_OPEN = false
        const val HUBBLE_REPORT_INTERVAL_DEFAULT = 10L

        const val TIME_SLICE_DEFAULT = 5
        const val DNS_DELAY_DEFAULT = 348L
        const val CONNECT_DELAY_DEFAULT = 745L
        const val HEADER_DELAY_DEFAULT = 728L
        const val BAND_WIDTH_DEFAULT = 0.2f

    }

    private val TAG = "HubbleConfigLogic"

    /**
     * Volatile lets the unlocked first check in setCloudConfigCtrl see a write made inside the
     * lock by another thread.
     */
    @Volatile
    private var hasInit = false

    /**
     * Used as both the preference file name and the key inside it.
     */
    private var HubbleConfig = "HubbleConfig"

    /**
     * Shared by the getters and the subscription callback; null means nothing has been loaded or
     * parsed yet.
     */
    private var hubbleConfigEntity: HubbleConfigEntity? = null

    /**
     * Reads preferences only while no entity is cached; once one is set, it is returned without
     * touching storage. A null serviceCenter skips loading and returns whatever is cached.
     */
    private fun loadData(serviceCenter: HeyCenter?): HubbleConfigEntity? {
        if (null != serviceCenter) {
            if (null == hubbleConfigEntity) {

                val file = SharedPreferencesUtil.getString(serviceCenter.context, HubbleConfig, HubbleConfig, "")
                // Leaves the entity null, so the next call reads preferences again.
                if (file == null || file.isEmpty()) {
                    hubbleConfigEntity = null
                    return hubbleConfigEntity
                }

                try {
                    val jsonObj = JSONObject(file)
                    hubbleConfigEntity = HubbleConfigEntity.json2Entry(jsonObj)
                } catch (e: Exception) {
                    val errMsg = "HubbleConfigLogic:loadData${e.message}"
                    serviceCenter.logger.d(TAG, errMsg)
                }
            }
        }
        return hubbleConfigEntity
    }

    /**
     * A non-null entity is stored as its toString text, which loadData later parses as a JSON
     * object. A null entity clears the whole preference file.
     */
    private fun saveCache(context: Context?, entity: HubbleConfigEntity?) {
        if (null == context) {
            return
        }
        entity?.let {
            SharedPreferencesUtil.putString(context, HubbleConfig, HubbleConfig, it.toString())
        } ?: kotlin.run {
            SharedPreferencesUtil.clear(context, HubbleConfig)
        }
    }

    /**
     * Returns the constant no matter what the arguments or the loaded entity contain.
     */
    fun isHubbleOpen(serviceCenter: HeyCenter?): Boolean {
        return com.heytap.nearx.okhttp.extension.hubble.cloudconfig.HubbleConfigLogic.Companion.HUBBLE_REPORT_IS_OPEN
    }

    /**
     * Only positive values count. For example, a dbCacheMinSize of 0 or -5 gives 100.
     */
    fun getHubbleCacheMinSize(serviceCenter: HeyCenter?): Int {
        loadData(serviceCenter)?.let {
            val dbCacheMinSize = it.dbCacheMinSize.toInt()
            if (dbCacheMinSize > 0) {
                return dbCacheMinSize
            }
        }

        return com.heytap.nearx.okhttp.extension.hubble.cloudconfig.HubbleConfigLogic.Companion.HUBBLE_CACHE_MIN_SIZE_DEFAULT

    }

    /**
     * For example, a timeSlice of 0 gives TIME_SLICE_DEFAULT, which is 5.
     */
    fun getTimeSliceConfig(serviceCenter: HeyCenter?): Int {
        loadData(serviceCenter)?.let {
            val timeSlice = it.timeSlice.toInt()
            if (timeSlice > 0) {
                return timeSlice
            }
        }
        return com.heytap.nearx.okhttp.extension.hubble.cloudconfig.HubbleConfigLogic.Companion.TIME_SLICE_DEFAULT
    }

    /**
     * For example, a dnsDelay of -1 gives 348.
     */
    fun getDnsDelayConfig(serviceCenter: HeyCenter?): Long {
        loadData(serviceCenter)?.let {
            val dnsDelay = it.dnsDelay.toLong()
            if (dnsDelay > 0) {
                return dnsDelay
            }
        }
        return com.heytap.nearx.okhttp.extension.hubble.cloudconfig.HubbleConfigLogic.Companion.DNS_DELAY_DEFAULT
    }

    fun getConnectDelayConfig(serviceCenter: HeyCenter?): Long {
        loadData(serviceCenter)?.let {
            val connectDelay = it.connectDelay.toLong()
            if (connectDelay > 0) {
                return connectDelay
            }
        }
        return com.heytap.nearx.okhttp.extension.hubble.cloudconfig.HubbleConfigLogic.Companion.CONNECT_DELAY_DEFAULT
    }

    /**
     * For example, a bandWidth of 0.0 gives 0.2.
     */
    fun getBandWidthConfig(serviceCenter: HeyCenter?): Float {
        loadData(serviceCenter)?.let {
            val bandWidth = it.bandWidth.toFloat()
            if (bandWidth > 0) {
                return bandWidth
            }
        }

        return com.heytap.nearx.okhttp.extension.hubble.cloudconfig.HubbleConfigLogic.Companion.BAND_WIDTH_DEFAULT
    }

    fun getHeaderDelayConfig(serviceCenter: HeyCenter?): Long {
        loadData(serviceCenter)?.let {
            val headerDelay = it.headerDelay.toLong()
            if (headerDelay > 0) {
                return headerDelay
            }
        }

        return com.heytap.nearx.okhttp.extension.hubble.cloudconfig.HubbleConfigLogic.Companion.HEADER_DELAY_DEFAULT
    }

    fun getReportIntervalTime(serviceCenter: HeyCenter?): Long {
        loadData(serviceCenter)?.let {
            val reportInterval = it.reportInterval.toLong()
            if (reportInterval > 0) {
                return reportInterval
            }
        }

        return com.heytap.nearx.okhttp.extension.hubble.cloudconfig.HubbleConfigLogic.Companion.HUBBLE_REPORT_INTERVAL_DEFAULT
    }

    /**
     * Double-checked locking lets exactly one caller load the cache and create the subscription.
     * Later calls return without subscribing again.
     */
    fun setCloudConfigCtrl(cloudConfigCtrl: CloudConfigCtrl, serviceCenter: HeyCenter) {
        if (!hasInit) {
            synchronized(this) {
                // Another thread may have finished initializing while this one waited for the
                // lock; returning here keeps it from subscribing a second time.
                if (hasInit) return
                loadData(serviceCenter)
                hasInit = true
            }
            // Runs outside the lock, but only the thread that set hasInit reaches it.
            cloudConfigCtrl.createProxy(HubbleConfigService::class.java)
                .getHubbleConfig()
                .subscribe {
                    try {
                        // Replacing the entity means later getters use the cloud values without
                        // reading preferences.
                        hubbleConfigEntity = it
                        WeakNetDetectManager.getInstance(serviceCenter.logger)
                                ?.setHubbleOpen(isHubbleOpen(serviceCenter))
                        serviceCenter.logger.d(
                            "HubbleLog",
                            "CloudConfig#HubbleConfigEntity: isOpen = ${hubbleConfigEntity?.isOpen}，" +
                                    " connectDelay = ${hubbleConfigEntity?.connectDelay}"
                        )
                        // Persisting lets a later process start from these values through loadData
                        // before any cloud update arrives.
                        serviceCenter?.let { serviceCenter ->
                            saveCache(serviceCenter.context, hubbleConfigEntity)
                        }

                    } catch (e: Exception) {
                        // Failures in the callback are logged and not rethrown, so the entity set
                        // above stays in memory even if saving fails.
                        val errMsg = "HubbleConfigLogic:setCloudConfigCtrl${e.message}"
                        serviceCenter.logger.d(TAG, errMsg)
                    }
                }

        }
    }

}
