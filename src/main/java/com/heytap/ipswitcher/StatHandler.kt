/*
 * Formats a statistics event and its key/value pairs into one debug line through the optional
 * logger.
 */
package com.heytap.ipswitcher

import android.content.Context
import com.heytap.common.Logger2
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.heytap.nearx.taphttp.statitics.StatisticCallback
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class StatHandler(
        val context: Context,
        private val appCode: Int = HttpStatHelper.APP_CODE,
        private val statisticCallback: StatisticCallback?,
        private val logger: Logger2?,
        private val executor: Executor = Executors.newSingleThreadExecutor()
) {
    private val packageName by lazy {
        context.packageName
    }

    /**
     * Falls back to 0 if the package info cannot be read, since any Throwable is caught.
     */
    private val versionCode by lazy {
        try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        } catch (ex: Throwable) {
            0
        }
    }

    fun report(event: String, vararg keyValue: Pair<String, String>) {
        logger?.debug("IPv6 StatHandler", buildString {
            append("event ")
            append(event)
            append(",value ")
            append(
                    when (keyValue.size) {
                        0 -> emptyMap<String, String>()
                        1 -> mapOf(keyValue[0])
                        else -> linkedMapOf(*keyValue)
                    }
            )
        })
    }
}
