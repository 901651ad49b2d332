/*
 * Decides when and after what random delay a config request may run, based on the last check time
 * and a six-field comma string of interval settings. initIntervalParams must run first: it loads
 * the last check time and the saved or default string from ConfigStore, and it sets the key that
 * parseIntervalParams falls back on. The string is parsed into IntervalTimeParams, with minute
 * fields turned into milliseconds. isRequestDue and getRequestDelay read that in-memory state.
 * getRequestDelay also counts its calls in a per-product ABSOLUTETIME entry, and the two save
 * methods update memory and ConfigStore together.
 */
package com.heytap.nearx.tangramconfig.cache

import com.heytap.common.Logger2
import com.heytap.nearx.tangramconfig.CloudConfigCtrl
import com.heytap.nearx.tangramconfig.device.ConfigStore

internal class RequestDelayManager(
    private val cloudConfigCtrl: CloudConfigCtrl
) {

    companion object {
        /**
         * Six zeros so it passes the same six-field shape. applyIntervalParams reads only its
         * first five entries, giving a zero switch and zero intervals.
         */
        private val zeroIntervals = listOf<Long>(0, 0, 0, 0, 0, 0)
    }

    private val logger: Logger2 = cloudConfigCtrl.getLogger()
    /**
     * Millisecond timestamp of the last check. It is set only by initIntervalParams and
     * saveLastCheckTime.
     */
    private var lastCheckTime: Long = 0
    private var intervalParams: IntervalTimeParams = IntervalTimeParams()
    /**
     * ConfigStore key of the saved parameter string. parseIntervalParams falls back to it when
     * handed an invalid string.
     */
    private var intervalParamsKey = ""

    /**
     * 初始化离散参数：读取已保存的参数，未保存时使用默认参数
     */
    fun initIntervalParams(
        initWithFile: Boolean,
        intervalParamsKey: String,
        lastCheckUpdateTimeKey: String,
        defaultIntervalParams: String
    ) {
        var defaultInterval = defaultIntervalParams
        val assetParams: String? = ConfigStore.getString(intervalParamsKey)
        val lastHeartbeatTime = ConfigStore.getLong(lastCheckUpdateTimeKey)
        val tmpIntervalParams: String?

        this.intervalParamsKey = intervalParamsKey
        setLastCheckTime(lastHeartbeatTime)
        if (!defaultInterval.isNullOrEmpty()) {
            defaultInterval = defaultInterval.replace(" ", "")
        } else {
            // Fallback used only when the caller passes an empty default.
            defaultInterval = "1,1440,2880,10080,3,10"
        }

        // Four cases. With no saved string, initWithFile chooses the default string or all zeros.
        // With a saved string, initWithFile chooses that saved string or all zeros. So passing
        // false always gives zero intervals, which makes every request due with a zero delay.
        if (assetParams.isNullOrEmpty()) {
            tmpIntervalParams = if (initWithFile) defaultInterval else "0,0,0,0,0,0"
            applyIntervalParams(tmpIntervalParams)
        } else {
            if (initWithFile) {
                logger.w("Delay", "intervalParameter is $assetParams")
                tmpIntervalParams = assetParams.replace(" ", "")
                applyIntervalParams(tmpIntervalParams)
            } else {
                applyIntervalParams("0,0,0,0,0,0")
            }
        }
        logger.w("Delay", "intervalParameter is $intervalParams")
    }

    /**
     * 是否到达请求必须时间
     */
    fun isRequestDue(): Boolean {
        val lastCheckTime = this.lastCheckTime
        // Despite the local name, this is the randomized intervalRandom value, not maxInterval.
        val maxInterval = intervalParams.intervalRandom
        return if (System.currentTimeMillis() - lastCheckTime >= maxInterval) {
            return true
        } else {
            logger.w(
                "Delay",
                "当前时间不满足请求必须间隔时间:${maxInterval / 1000 / 60}minutes"
            )
            false
        }
    }

    /**
     * 获取请求延迟时间
     */
    fun getRequestDelay(): Long {
        // The counter passes 2 only after repeated delayed calls. The next call then returns 1 and
        // resets the counter, so the following call draws a random delay again.
        if (hasAbsoluteTimeFlag()) {
            logger.w("Delay", "不再请求延迟时间: ${1} seconds")
            // 清除绝对时间标识
            clearAbsoluteTime()
            return 1
        }

        val lastCheckTime = this.lastCheckTime
        val intervalParams = this.intervalParams
        // If maxInterval has passed since the last check, the upper bound is discreteTime1,
        // otherwise discreteTime2. With the default string, these are 180,000 ms and 600,000 ms.
        return if (System.currentTimeMillis() - lastCheckTime >= intervalParams.maxInterval) {
            logger.w("Delay", "离散时间1: ${intervalParams.discreteTime1 / 1000}seconds")
            intervalParams.discreteTime1
        } else {
            logger.w("Delay", "离散时间2: ${intervalParams.discreteTime2 / 1000}seconds")
            intervalParams.discreteTime2
        }.let {
            // Uniform in milliseconds from 0 to the bound, inclusive. A zero bound always yields
            // 0.
            val requestDelay = (0..it).random()
            logger.w("Delay", "请求延迟时间: ${requestDelay / 1000}seconds")

            // 更新绝对时间标识
            updateAbsoluteTime()
            requestDelay
        }
    }

    /**
     * 更新绝对时间标识
     */
    fun updateAbsoluteTime() {
        val prefix = cloudConfigCtrl.getProductId()
        val temp = ConfigStore.getLong("$prefix-ABSOLUTETIME")
        ConfigStore.putLong("$prefix-ABSOLUTETIME", temp + 1)
    }

    /**
     * 验证参数的有效
     */
    internal fun isValidParams(partingProductMinutes: String): Boolean {
        if (partingProductMinutes.isNullOrEmpty()) {
            return false
        }
        // Only the field count is checked here. Non-numeric fields are caught later by
        // parseIntervalParams.
        return if (partingProductMinutes.split(",").size != 6) {
            logger.w(
                "Delay",
                "${partingProductMinutes}服务端设置未配置离散参数或格式不正确"
            )
            false
        } else {
            true
        }
    }

    private fun setLastCheckTime(lastCheckTime: Long) {
        this.lastCheckTime = lastCheckTime
    }

    private fun applyIntervalParams(tmpIntervalParams: String) {
        val tmpIntervalTime: IntervalTimeParams = IntervalTimeParams().also {
            val result: List<Long> = parseIntervalParams(tmpIntervalParams)
            // Five parsed entries map in order to the fields. The sixth input field becomes
            // result[4], which is discreteTime2.
            it.decentralizedSwitch = result[0]
            it.intervalRandom = result[1]
            it.maxInterval = result[2]
            it.discreteTime1 = result[3]
            it.discreteTime2 = result[4]
        }
        this.intervalParams = tmpIntervalTime
    }

    /**
     * @param intervalParams 离散参数
     */
    private fun parseIntervalParams(intervalParams: String): List<Long> {
        return try {
            var varArray = intervalParams.split(",")

            // 服务端设置未配置离散参数或格式不正确
            if (!isValidParams(intervalParams)) {
                with(ConfigStore.getString(intervalParamsKey)) {
                    if (!isNullOrEmpty()) {
                        if (isValidParams(this)) {
                            varArray = this.split(",")
                        } else {
                            return zeroIntervals
                        }
                    } else {
                        return zeroIntervals
                    }
                }

            }
            // Example with "1,1440,2880,10080,3,10": the switch is 1, and intervalRandom is drawn
            // between 86,400,000 and 172,800,000 ms. maxInterval is 604,800,000 ms, discreteTime1
            // is 180,000 ms and discreteTime2 is 600,000 ms.
            val base = varArray[1].toLong() * 60 * 1000
            val maxRandom = varArray[2].toLong() * 60 * 1000
            listOf(
                varArray[0].toLong(),
                (base..maxRandom).random(),
                varArray[3].toLong() * 60 * 1000,
                varArray[4].toLong() * 60 * 1000,
                varArray[5].toLong() * 60 * 1000
            )
        } catch (e: Exception) {
            logger.w("Delay", "analyzeParams 服务端设置未配置离散参数或格式不正确")
            logger.e("Delay", "analyzeParams $e")
            zeroIntervals
        }
    }

    fun saveLastCheckTime(lastCheckUpdateTimeKey: String, lastCheckTime: Long) {
        setLastCheckTime(lastCheckTime)
        // Memory and the store are updated together, so later checks and the next
        // initIntervalParams agree.
        ConfigStore.putLong(lastCheckUpdateTimeKey, lastCheckTime)
    }

    fun saveIntervalParams(intervalParamsKey: String, partingProductMinutes: String) {
        if (partingProductMinutes.isNullOrEmpty()) {
            return
        }
        // The check runs before spaces are removed. Only a valid string is applied and then
        // persisted, so the stored fallback always holds six fields.
        if (!isValidParams(partingProductMinutes)) {
            return
        }
        val params = partingProductMinutes.replace(" ", "")
        applyIntervalParams(params)
        ConfigStore.putString(intervalParamsKey, params)
    }

    /**
     * True only when the first field is exactly 1.
     */
    fun isDecentralized() = intervalParams.decentralizedSwitch == 1L

    fun clearAbsoluteTime() {
        val prefix = cloudConfigCtrl.getProductId()
        ConfigStore.putLong("$prefix-ABSOLUTETIME", 0)
    }

    /**
     * This reads the counter that updateAbsoluteTime increments and clearAbsoluteTime sets to
     * zero.
     */
    fun hasAbsoluteTimeFlag() =
        ConfigStore.getLong("${cloudConfigCtrl.getProductId()}-ABSOLUTETIME") > 2
}
