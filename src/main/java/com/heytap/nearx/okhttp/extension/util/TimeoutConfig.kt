/*
 * Looks up a per-protocol, per-name timeout through the TimeoutsLogic service registered with
 * HeyCenter, with -1 meaning that no timeout applies.
 */
package com.heytap.nearx.okhttp.extension.util

import com.heytap.nearx.okhttp.extension.HeyConfig
import com.heytap.nearx.okhttp.extension.timeouts.TimeoutsLogic
import com.heytap.nearx.taphttp.core.HeyCenter

object TimeoutConfig {


    /**
     * Returns -1 when no configured timeout applies.
     */
    @Throws(Exception::class)
    fun timeoutByConfig(
        heyConfig: HeyConfig?,
        protocol: String?,
        name: String?,
        retryCount: Int
    ): Int {
        // A null or empty protocol or name, or a missing config or context, returns before the
        // service lookup.
        if (isStringEmpty(protocol) || isStringEmpty(name)
            || heyConfig == null || heyConfig.context == null
        ) {
            return -1
        }

        val timeoutsLogic: TimeoutsLogic? = HeyCenter.getService(TimeoutsLogic::class.java)
        return if (timeoutsLogic != null) {
            timeoutsLogic.timeout(heyConfig, protocol, name, retryCount)
        } else {
            -1
        }
    }

    private fun isStringEmpty(str: String?): Boolean {
        // Only null and "" count as empty, so whitespace-only text passes.
        return str == null || "" == str
    }
}
