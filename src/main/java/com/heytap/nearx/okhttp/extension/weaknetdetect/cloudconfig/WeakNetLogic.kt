/*
 * Supplies the weights used to score weak-network detection, one set for when the app runs in the
 * foreground and one for the background, taking them from cloud config and keeping them in
 * preferences between runs. The getters load the saved JSON into an in-memory entity on first use,
 * then check and convert each field. A getter falls back to the companion default when the service
 * center is null, nothing is saved, conversion throws, or a weight lies outside [0, 1].
 * setCloudConfigCtrl runs once per instance: it preloads both saved configs and then subscribes to
 * two cloud proxies. Each update replaces the entity, sends the resolved values through
 * WeakNetSendUtil, logs them and writes the entity back to preferences. The two entity fields are
 * shared by the getters and the observer callbacks without a lock.
 */
package com.heytap.nearx.okhttp.extension.weaknetdetect.cloudconfig

import android.content.Context
import com.heytap.common.Logger2
import com.heytap.common.util.PreferenceUtil
import com.heytap.nearx.okhttp.extension.weaknetdetect.WeakNetSendUtil
import com.heytap.nearx.tangramconfig.CloudConfigCtrl
import com.heytap.nearx.taphttp.core.HeyCenter
import unnamed.ExceptionMessages
import unnamed.StringBuilderFactory
import org.json.JSONObject

class WeakNetLogic {

    private val TAG = "WeakNetLogic"

    /**
     * Foreground config in memory; null means not loaded yet or nothing saved, and while it stays
     * null every getter call reads preferences again.
     */
    private var appRunningDetectEntity: AppRunningDetectEntity? = null

    /**
     * Background config, cached and reloaded on the same terms as the foreground entity.
     */
    private var appBackGroundRunningDetectEntity: AppBackGroundRunningDetectEntity? = null

    /**
     * One preference file holds both configs, each under its own key below.
     */
    private var fileNameWeakNetConfig: String = "WNDCloudConfig"

    private var keyAppRunningDetectConfig: String = "AppRunningDetectConfig"

    private var keyAppBackGroundRunningDetectConfig: String = "AppBackGroundRunningDetectConfig"

    /**
     * Volatile, so the unlocked first check in setCloudConfigCtrl sees a value written inside the
     * synchronized block by another thread.
     */
    @Volatile
    private var hasInit: Boolean = false

    /**
     * Defaults fill each group to a total of 1.0: foreground 0.2 + 0.4 + 0.4, the system split 0.7
     * + 0.3, background 0.4 + 0.6. Cloud values are range-checked one at a time, so a cloud set
     * such as 0.5, 0.5, 0.5 is returned as it is.
     */
    companion object {
        // 是否开启
        const val ENABLE: Int = 1

        // Ping 分数权重
        const val PING_SCORE_WEIGHTS: Double = 0.2

        // http 访问分数权重
        const val HTTP_CALL_SCORE_WEIGHTS: Double = 0.4

        // 系统标准分数权重
        const val SYSTEM_SCORE_WEIGHTS: Double = 0.4

        // 平均 RTT 占该分数的权重
        const val RTT_WEIGHTS: Double = 0.7

        // 数据包丢失率占该分分数的权重
        const val LOSS_RATE_WEIGHTS: Double = 0.3

        // 后台 Ping 分数权重
        const val BACK_PING_SCORE_WEIGHTS: Double = 0.4

        // 后台系统标准分数权重
        const val BACK_SYSTEM_SCORE_WEIGHTS: Double = 0.6
    }

    /**
     * Returns the cached entity at once when it is set or when serviceCenter is null; otherwise it
     * reads the saved string and parses it, caching the result.
     */
    private fun loadAppRunningData(serviceCenter: HeyCenter?): AppRunningDetectEntity? {
        if (serviceCenter != null && appRunningDetectEntity == null) {
            val configString = PreferenceUtil.get(
                serviceCenter.context, fileNameWeakNetConfig,
                keyAppRunningDetectConfig, ""
            )
            // A missing or empty string caches nothing, so callers fall back to defaults and the
            // next call looks again.
            if (configString.isNullOrEmpty()) {
                appRunningDetectEntity = null
                return null
            }
            // Malformed text makes the JSONObject constructor throw; the error is logged and the
            // field stays as it was, so null is returned.
            try {
                val configJson = JSONObject(configString)
                appRunningDetectEntity = AppRunningDetectEntity.json2Entry(configJson)
            } catch (ex: Exception) {
                Logger2.d(serviceCenter.logger, TAG,
                    ExceptionMessages.append(ex, StringBuilderFactory.create("HubbleConfigLogic:loadData")))
            }
            return appRunningDetectEntity
        }
        return appRunningDetectEntity
    }

    /**
     * Same load-once logic as the foreground loader, reading the background key.
     */
    private fun loadAppBackGroundRunningData(serviceCenter: HeyCenter?): AppBackGroundRunningDetectEntity? {
        if (serviceCenter != null && appBackGroundRunningDetectEntity == null) {
            val configString = PreferenceUtil.get(
                serviceCenter.context, fileNameWeakNetConfig,
                keyAppBackGroundRunningDetectConfig, ""
            )
            if (configString.isNullOrEmpty()) {
                appBackGroundRunningDetectEntity = null
                return null
            }
            try {
                val configJson = JSONObject(configString)
                appBackGroundRunningDetectEntity =
                    AppBackGroundRunningDetectEntity.json2Entry(configJson)
            } catch (ex: Exception) {
                Logger2.d(serviceCenter.logger, TAG,
                    ExceptionMessages.append(ex, StringBuilderFactory.create("HubbleConfigLogic:loadData")))
            }
            return appBackGroundRunningDetectEntity
        }
        return appBackGroundRunningDetectEntity
    }

    /***************** 以下均为从云控中获取数据 **********************/

    /**
     * 是否启用
     */
    fun getAppRunningEnable(serviceCenter: HeyCenter?): Int {
        // No service center means nothing can be read, so the enable default (1) is returned.
        if (serviceCenter == null) {
            return ENABLE
        }

        val entity = loadAppRunningData(serviceCenter) ?: return ENABLE
        // Unlike the weight getters, this applies no range check; only a failed conversion falls
        // back to ENABLE.
        return try {
            entity.enable.toInt()
        } catch (ex: Exception) {
            Logger2.d(serviceCenter.logger, TAG,
                ExceptionMessages.append(ex, StringBuilderFactory.create("WeakNetLogic:getAppRunningEnable")))
            ENABLE
        }
    }

    /**
     * Ping 分数 占 网络状态 的权重
     */
    fun getAppRunningPingScoreWeights(serviceCenter: HeyCenter?): Double {
        if (serviceCenter == null) {
            return PING_SCORE_WEIGHTS
        }

        // A missing entity skips conversion and returns the default.
        val entity = loadAppRunningData(serviceCenter) ?: return PING_SCORE_WEIGHTS
        return try {
            val weights = entity.pingScoreWeights.toDouble()
            // The bounds are inclusive: 0 and 1 are accepted, while 1.2 or -0.1 give the default
            // 0.2.
            if (weights < 0 || weights > 1) {
                PING_SCORE_WEIGHTS
            } else {
                weights
            }
        } catch (ex: Exception) {
            Logger2.d(serviceCenter.logger, TAG,
                ExceptionMessages.append(ex, StringBuilderFactory.create("WeakNetLogic:getAppRunningPingScoreWeights")))
            PING_SCORE_WEIGHTS
        }
    }

    /**
     * http 访问分数 占 网络状态 的权重
     */
    fun getAppRunningHttpCallScoreWeights(serviceCenter: HeyCenter?): Double {
        if (serviceCenter == null) {
            return HTTP_CALL_SCORE_WEIGHTS
        }

        val entity = loadAppRunningData(serviceCenter) ?: return HTTP_CALL_SCORE_WEIGHTS
        return try {
            // Same range rule as the ping weight; an out-of-range value gives 0.4.
            val weights = entity.httpCallScoreWeights.toDouble()
            if (weights < 0 || weights > 1) {
                HTTP_CALL_SCORE_WEIGHTS
            } else {
                weights
            }
        } catch (ex: Exception) {
            Logger2.d(serviceCenter.logger, TAG,
                ExceptionMessages.append(ex, StringBuilderFactory.create("WeakNetLogic:getAppRunningHttpCallScoreWeights")))
            HTTP_CALL_SCORE_WEIGHTS
        }
    }

    /**
     * 系统标准分数 占 网络状态 的权重
     */
    fun getAppRunningSystemScoreWeights(serviceCenter: HeyCenter?): Double {
        if (serviceCenter == null) {
            return SYSTEM_SCORE_WEIGHTS
        }

        val entity = loadAppRunningData(serviceCenter) ?: return SYSTEM_SCORE_WEIGHTS
        return try {
            // Out-of-range values give the default 0.4.
            val weights = entity.systemScoreWeights.toDouble()
            if (weights < 0 || weights > 1) {
                SYSTEM_SCORE_WEIGHTS
            } else {
                weights
            }
        } catch (ex: Exception) {
            Logger2.d(serviceCenter.logger, TAG,
                ExceptionMessages.append(ex, StringBuilderFactory.create("WeakNetLogic:getAppRunningSystemScoreWeights")))
            SYSTEM_SCORE_WEIGHTS
        }
    }

    /**
     * 系统标准分数 中 平均 RTT 的权重
     */
    fun getAppRunningRttWeights(serviceCenter: HeyCenter?): Double {
        if (serviceCenter == null) {
            return RTT_WEIGHTS
        }

        val entity = loadAppRunningData(serviceCenter) ?: return RTT_WEIGHTS
        return try {
            // This weight and the loss-rate weight split the system score; an invalid value here
            // gives 0.7.
            val weights = entity.rttWeights.toDouble()
            if (weights < 0 || weights > 1) {
                RTT_WEIGHTS
            } else {
                weights
            }
        } catch (ex: Exception) {
            Logger2.d(serviceCenter.logger, TAG,
                ExceptionMessages.append(ex, StringBuilderFactory.create("WeakNetLogic:getAppRunningRttWeights")))
            RTT_WEIGHTS
        }
    }

    /**
     * 系统标准分数 中 包丢失率 的权重
     */
    fun getAppRunningLossRateWeights(serviceCenter: HeyCenter?): Double {
        if (serviceCenter == null) {
            return LOSS_RATE_WEIGHTS
        }

        val entity = loadAppRunningData(serviceCenter) ?: return LOSS_RATE_WEIGHTS
        return try {
            // An invalid value gives 0.3, with no check that it still sums to 1 with the RTT
            // weight.
            val weights = entity.lossRateWeights.toDouble()
            if (weights < 0 || weights > 1) {
                LOSS_RATE_WEIGHTS
            } else {
                weights
            }
        } catch (ex: Exception) {
            Logger2.d(serviceCenter.logger, TAG,
                ExceptionMessages.append(ex, StringBuilderFactory.create("WeakNetLogic:getAppRunningLossRateWeights")))
            LOSS_RATE_WEIGHTS
        }
    }

    /**
     * 是否启用
     */
    fun getAppBackRunningEnable(serviceCenter: HeyCenter?): Int {
        if (serviceCenter == null) {
            return ENABLE
        }

        // Reads the background entity, so foreground and background can be enabled apart.
        val entity = loadAppBackGroundRunningData(serviceCenter) ?: return ENABLE
        return try {
            entity.enable.toInt()
        } catch (ex: Exception) {
            Logger2.d(serviceCenter.logger, TAG,
                ExceptionMessages.append(ex, StringBuilderFactory.create("WeakNetLogic:getAppBackRunningEnable")))
            ENABLE
        }
    }

    /**
     * Ping 分数 占 网络状态 的权重
     */
    fun getAppBackRunningPingScoreWeights(serviceCenter: HeyCenter?): Double {
        if (serviceCenter == null) {
            return BACK_PING_SCORE_WEIGHTS
        }

        // Background defaults differ from foreground ones: an invalid value here gives 0.4, not
        // 0.2.
        val entity = loadAppBackGroundRunningData(serviceCenter) ?: return BACK_PING_SCORE_WEIGHTS
        return try {
            val weights = entity.pingScoreWeights.toDouble()
            if (weights < 0 || weights > 1) {
                BACK_PING_SCORE_WEIGHTS
            } else {
                weights
            }
        } catch (ex: Exception) {
            Logger2.d(serviceCenter.logger,
                TAG,
                ExceptionMessages.append(ex, StringBuilderFactory.create("WeakNetLogic:getAppBackRunningPingScoreWeights")))
            BACK_PING_SCORE_WEIGHTS
        }
    }

    /**
     * 系统标准分数 占 网络状态 的权重
     */
    fun getAppBackRunningSystemScoreWeights(serviceCenter: HeyCenter?): Double {
        if (serviceCenter == null) {
            return BACK_SYSTEM_SCORE_WEIGHTS
        }

        val entity = loadAppBackGroundRunningData(serviceCenter) ?: return BACK_SYSTEM_SCORE_WEIGHTS
        return try {
            // An invalid value gives 0.6.
            val weights = entity.systemScoreWeights.toDouble()
            if (weights < 0 || weights > 1) {
                BACK_SYSTEM_SCORE_WEIGHTS
            } else {
                weights
            }
        } catch (ex: Exception) {
            Logger2.d(serviceCenter.logger,
                TAG,
                ExceptionMessages.append(ex, StringBuilderFactory.create("WeakNetLogic:getAppBackRunningSystemScoreWeights")))
            BACK_SYSTEM_SCORE_WEIGHTS
        }
    }

    /****************** 缓存 *********************/

    /**
     * 缓存 AppBackGroundRunningDetect 配置
     */
    private fun saveAppBackGroundRunningCache(context: Context?,
        entity: AppBackGroundRunningDetectEntity?) {
        // Without a context nothing is written or removed.
        context ?: return

        // A config is saved as its toString() text, which the loaders later parse as JSON; a null
        // config removes the key, so later loads find nothing and the defaults apply.
        entity?.run {
            PreferenceUtil.set(context, fileNameWeakNetConfig,
                keyAppBackGroundRunningDetectConfig, this.toString())
        } ?: run {
            PreferenceUtil.remove(context, fileNameWeakNetConfig, keyAppBackGroundRunningDetectConfig)
        }
    }

    /**
     *  缓存 AppRunningDetect 配置
     */
    private fun saveAppRunningCache(context: Context?, entity: AppRunningDetectEntity?) {
        context ?: return

        entity?.run {
            PreferenceUtil.set(context, fileNameWeakNetConfig, keyAppRunningDetectConfig, this.toString())
        } ?: run {
            PreferenceUtil.remove(context, fileNameWeakNetConfig, keyAppRunningDetectConfig)
        }
    }

    /**
     *  注册云控回调
     */
    fun setCloudConfigCtrl(cloudConfigCtrl: CloudConfigCtrl, serviceCenter: HeyCenter) {
        // Double-checked locking: the volatile read skips the lock once set up, and the second
        // check inside the lock stops two first callers from both going on.
        if (hasInit) {
            return
        } else {
            synchronized(this) {
                if (hasInit) {
                    return
                }
                // 第一次，加载上次保存的配置
                loadAppRunningData(serviceCenter)
                loadAppBackGroundRunningData(serviceCenter)
                // Set only after both loads, under the lock; the caller that sets it is the only
                // one that goes on to register the observers below.
                hasInit = true
            }
        }

        cloudConfigCtrl.createProxy(WeakNetConfigAppRunningService::class.java)
            .getAppRunningDetect().observe { newValue ->
                try {
                    // Assigned before the getters run, so the values sent below come from this
                    // update.
                    appRunningDetectEntity = newValue
                    // 每次云控参数回调，发送最新参数
                    WeakNetSendUtil.sendAppRunningData(getAppRunningEnable(serviceCenter),
                        getAppRunningPingScoreWeights(serviceCenter),
                        getAppRunningHttpCallScoreWeights(serviceCenter),
                        getAppRunningSystemScoreWeights(serviceCenter),
                        getAppRunningRttWeights(serviceCenter),
                        getAppRunningLossRateWeights(serviceCenter),
                        serviceCenter.logger)

                    Logger2.d(serviceCenter.logger, TAG,
                        "CloudConfig#AppRunningDetectEntity: $appRunningDetectEntity")
                    // 保存配置到缓存
                    serviceCenter.context?.let {
                        // Saves the field's current value, which the next process start reads back
                        // through the loaders.
                        saveAppRunningCache(it, appRunningDetectEntity)
                    }
                } catch (ex: Exception) {
                    // Any exception from sending, logging or saving is logged here, so it does not
                    // leave the callback.
                    Logger2.d(serviceCenter.logger, TAG,
                        ExceptionMessages.append(ex, StringBuilderFactory.create("WeakNetLogic:setCloudConfigCtrl")))
                }
            }

        // Same pattern for the background config, which sends only the enable flag and the two
        // background weights.
        cloudConfigCtrl.createProxy(WeakNetConfigAppBackRunningService::class.java)
            .getAppBackGroundRunningDetect().observe { newValue ->
                try {
                    appBackGroundRunningDetectEntity = newValue
                    // 每次云控参数回调，发送最新参数
                    WeakNetSendUtil.sendAppBackRunningData(
                        getAppBackRunningEnable(serviceCenter),
                        getAppBackRunningPingScoreWeights(serviceCenter),
                        getAppBackRunningSystemScoreWeights(serviceCenter),
                        serviceCenter.logger)

                    Logger2.d(serviceCenter.logger, TAG,
                        "CloudConfig#AppBackGroundRunningDetectEntity: $appBackGroundRunningDetectEntity")

                    // 保存配置到缓存
                    serviceCenter.context?.let {
                        saveAppBackGroundRunningCache(it, appBackGroundRunningDetectEntity)
                    }
                } catch (ex: Exception) {
                    Logger2.d(serviceCenter.logger, TAG,
                        ExceptionMessages.append(ex, StringBuilderFactory.create("WeakNetLogic:setCloudConfigCtrl")))
                }
            }
    }
}
