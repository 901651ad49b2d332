/*
 * Checks speed-limit settings from callers and writes them into a shared SpeedManager, which the
 * SpeedDetector built here also uses. Percentage setters store the ratio, clear the fixed cap and
 * have the detector recompute full speed. Upper-bound setters do the reverse: they store the cap
 * and reset the ratio to 1.0, so the last call of either kind decides. Listener registration turns
 * the interval into milliseconds for the detector. The enable flag is only stored and read back
 * here.
 */
package com.heytap.nearx.okhttp.extension.speed

import com.heytap.common.api.ISpeedListener
import java.util.concurrent.TimeUnit

class SpeedDispatcher(internal val speedManager: SpeedManager) {
    private var enableSpeedLimit: Boolean = false
    /**
     * Built on the same speedManager that the setters write to.
     */
    val speedDetector = SpeedDetector(null, 1, speedManager = speedManager)

    fun enableSpeedLimit(enableSpeedLimit: Boolean) {
        this.enableSpeedLimit = enableSpeedLimit
    }

    fun enableSpeedLimit(): Boolean {
        return this.enableSpeedLimit
    }

    /**
     * 注册速度回调接口
     * @param listener 速度监听器
     * @param sample 速度监听间隔时间
     * @param timeUnit  时间单位
     * @return 是否注册成功
     */
    fun registerSpeedListener(listener: ISpeedListener, sample: Int, timeUnit: TimeUnit): Boolean {
        if (sample <= 0) {
            throw IllegalArgumentException("sample ratio must larger than 0")
        }
        // Example: sample 2 with SECONDS gives 2000 ms. Sample 500 with MICROSECONDS truncates to
        // 0 ms, even though sample passed the check.
        val milli = TimeUnit.MILLISECONDS.convert(sample.toLong(), timeUnit)
        return this.speedDetector.registerSpeedListener(listener, milli)
    }

    /**
     * 设置下行限速百分比
     *
     * @param percentage 限速百分比 0～1
     */
    fun setDownSpeedLimit(percentage: Double) {
        // The accepted range is (0, 1]: 0 throws and 1 is allowed.
        if (percentage <= 0 || percentage > 1) {
            throw IllegalArgumentException("Percentage must be between 0~1")
        }
        speedManager.downLimit = percentage
        // Clears any cap left by setDownSpeedUpperBound before the detector recomputes full down
        // speed.
        speedManager.downSpeed = 0
        speedDetector.updateFullDownSpeed()
    }

    /**
     * 设置下行限速百分比和固定值
     *
     * @param percentage 限速百分比 0～1
     * @param maxDownSpeed 最大下行速度的限制
     */
    fun setDownSpeedLimit(percentage: Double, maxDownSpeed: Long) {
        if (percentage <= 0 || percentage > 1) {
            throw IllegalArgumentException("Percentage must be between 0~1")
        }
        speedManager.downLimit = percentage
        speedManager.downSpeed = 0
        // Works like the one-argument form, but gives maxDownSpeed to the detector's recompute.
        speedDetector.updateFullDownSpeed(maxDownSpeed)
    }

    /**
     * 设置最低下行速度
     *
     * @param downSpeed 速度下限
     */
    fun setDownSpeedLowerBound(downSpeed: Long) {
        // The lower bound must be strictly positive.
        if (downSpeed <= 0) {
            throw IllegalArgumentException("speed must be lager than 0")
        }
        speedManager.minDownSpeed = downSpeed
    }

    /**
     * 设置下行限速限速最高值
     *
     * @param downSpeed 速度上限
     */
    fun setDownSpeedUpperBound(downSpeed: Long) {
        // Unlike the lower bound, 0 is accepted here.
        if (downSpeed < 0) {
            throw IllegalArgumentException("speed must be lager than 0")
        }
        // The fixed cap replaces the percentage, which is reset to 1.0 next.
        speedManager.downSpeed = downSpeed
        speedManager.downLimit = 1.0
    }

    /**
     * 设置上行限速百分比
     *
     * @param percentage 限速百分比 0～1
     */
    fun setUpSpeedLimit(percentage: Double) {
        if (percentage <= 0 || percentage > 1) {
            throw IllegalArgumentException("Percentage must be between 0~1")
        }
        speedManager.upLimit = percentage
        speedManager.upSpeed = 0
        speedDetector.updateFullUpSpeed()
    }

    /**
     * 设置上行限速百分比和固定值
     *
     * @param percentage 限速百分比 0～1
     * @param maxUpSpeed 最大上行速度的限制
     */
    fun setUpSpeedLimit(percentage: Double, maxUpSpeed: Long) {
        if (percentage <= 0 || percentage > 1) {
            throw IllegalArgumentException("Percentage must be between 0~1")
        }
        speedManager.upLimit = percentage
        speedManager.upSpeed = 0
        speedDetector.updateFullUpSpeed(maxUpSpeed)
    }

    /**
     * 设置最低上行速度
     *
     * @param upSpeed 速度下限
     */
    fun setUpSpeedLowerBound(upSpeed: Long) {
        // The upload lower bound must be strictly positive, like the download one.
        if (upSpeed <= 0) {
            throw IllegalArgumentException("speed must be lager than 0")
        }

        speedManager.minUpSpeed = upSpeed
    }

    /**
     * 设置上行限速限速最高值
     *
     * @param upSpeed 速度上限
     */
    fun setUpSpeedUpperBound(upSpeed: Long) {
        // 0 is accepted here, as with the download upper bound.
        if (upSpeed < 0) {
            throw IllegalArgumentException("speed must be lager than 0")
        }

        // The fixed upload cap replaces the percentage, which is reset to 1.0 next.
        speedManager.upSpeed = upSpeed
        speedManager.upLimit = 1.0
    }

    /**
     * 反注册速度回调接口
     */
    fun unregisterSpeedListener() {
        // Delegates to the detector, which holds the single registered listener.
        this.speedDetector.unregisterSpeedListener()
    }
}
