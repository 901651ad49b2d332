package com.heytap.nearx.tangramconfig.kithelper

/**
 * The time defaults below are in milliseconds: 30 × 60 × 1000 = 1,800,000 (30 minutes) and 2 × 60
 * × 60 × 1000 = 7,200,000 (2 hours).
 */
const val DEFAULT_STRATEGY_MODE = 1

//min sdk version in kit
const val DEFAULT_MIN_KIT_VERSION = 2011900L

//min sdk version of calling sdk
const val DEFAULT_MIN_SDK_VERSION = 0L

//time interval of sequent call in sdk
const val DEFAULT_SDK_INTERVAL = 30L * 60L * 1000L

//timeout
const val DEFAULT_VALID_REQ_PERIOD = 2L * 60L * 60L * 1000L

//max request product
const val DEFAULT_MAX_REQ_PRODUCT = 100L

//重试的间隔时间
const val DEFAULT_BACKOFF = 120L

/**
 * Holds the kit call strategy. Every field starts at its DEFAULT_ constant, and forceKitIfKit
 * starts at false.
 */
class StrategyEntity() {


    /**
     * 于与上一次调用之间的时间间隔，默认30分钟
     */
    var sdkInterval: Long = DEFAULT_SDK_INTERVAL

    /**
     * 策略
     */
    var strategyMode: Int = DEFAULT_STRATEGY_MODE

    /**
     * 调用其API的sdk最小版本
     */
    var minSdkVersion: Long = DEFAULT_MIN_SDK_VERSION

    /**
     * 最小kit版本
     */
    var minKitVersion: Long = DEFAULT_MIN_KIT_VERSION

    /**
     * 超过该请求时间，则认为是无效的请求
     */
    var validReqPeriod: Long = DEFAULT_VALID_REQ_PERIOD

    /**
     * 该请求可以携带的最多的业务产品个数
     */
    var maxReqProduct: Long = DEFAULT_MAX_REQ_PRODUCT

    /**
     * Defaults to false, and no constant backs it.
     */
    var forceKitIfKit: Boolean = false

    /**
     * 重试的间隔时间
     */
    var backoff: Long = DEFAULT_BACKOFF

    override fun toString(): String {
        return "StrategyEntity(sdkInterval=$sdkInterval, strategyMode=$strategyMode, minSDKVersion=$minSdkVersion, minKitVersion=$minKitVersion," +
                "validReqPeriod=$validReqPeriod, maxReqProduct=$maxReqProduct, forceKitIfKit=$forceKitIfKit, backoff=$backoff)"
    }
}
