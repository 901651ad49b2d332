/*
 * Supplies a fixed configuration URL as an AreaHost; binding to a CloudConfigCtrl does nothing.
 */
package com.heytap.nearx.tangramconfig.file

import com.heytap.nearx.tangramconfig.CloudConfigCtrl
import com.heytap.nearx.tangramconfig.api.AreaHost

/**
 * Returns the Configuration URL.
 */
class ConfigUrlProvider(override val configUrl: String) : AreaHost {
    override fun bindCloudConfig(cloudConfig: CloudConfigCtrl) {}
}
