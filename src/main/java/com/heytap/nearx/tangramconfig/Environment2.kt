/*
 * Lists three environments, of which TEST and DEV count as test-or-dev; every constant builds the
 * same check-update URL from the TestEnv base, with a %s placeholder left for formatting.
 */
package com.heytap.nearx.tangramconfig

import com.heytap.env.TestEnv

internal enum class Environment2 {

    RELEASE, TEST, DEV;

    fun getCheckUpdateUrl(): String {
        return StringBuilder().append(TestEnv.cloudConfigUrl())
            .append("/v5/sdk/%scheckUpdate").toString()
    }

    fun isTestOrDev(): Boolean = when (this) {
        TEST, DEV -> true
        else -> false
    }

}
