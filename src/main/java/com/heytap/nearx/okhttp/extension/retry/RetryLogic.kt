/*
 * Works out how many retries a host gets from rules pushed by cloud config. setCloudConfigCtrl
 * subscribes once, and every update replaces the list. isRetry takes the first rule whose retryUrl
 * equals the host and clamps its count.
 */
package com.heytap.nearx.okhttp.extension.retry

import com.heytap.nearx.tangramconfig.CloudConfigCtrl

class RetryLogic  {
    private var list: List<RetryEntity>? = null

    fun isRetry(host: String): Int {
        //未能获取到URL配置，默认为不重试
        list?.forEach {
            if (it.retryUrl == host) {
                // 重试次数限制在 0～2，解析失败时重试 1 次
                return try {
                    // Worked cases: "5" gives 2, "-1" gives 0 and "abc" gives 1. No matching rule,
                    // or no list received yet, gives 0.
                    val toInt = it.retryCount.toInt()
                    if (toInt >= 0) {
                        if (toInt > 2) {
                            2
                        } else {
                            toInt
                        }
                    } else {
                        0
                    }
                } catch (e: Exception) {
                    1
                }
            }
        }
        return 0
    }

    @Volatile
    private var hasInit: Boolean = false
    fun setCloudConfigCtrl(cloudConfigCtrl: CloudConfigCtrl) {
        if (!hasInit) {
            // The flag is checked again inside the lock, so only the first caller creates the
            // proxy and subscribes.
            synchronized(this) {
                if (hasInit) return
                else hasInit = true
            }

            cloudConfigCtrl.createProxy(RetryUpdate::class.java)
                .urlOb.subscribe { list = it }
        }
    }

}
