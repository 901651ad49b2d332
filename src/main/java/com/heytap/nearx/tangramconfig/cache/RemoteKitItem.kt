/*
 * Pairs an optional config download outcome with the optional update config item it belongs to.
 */
package com.heytap.nearx.tangramconfig.cache

import com.heytap.nearx.tangramconfig.bean.UpdateConfigItem
import com.heytap.nearx.tangramconfig.cache2.ConfigDownloadOutcome

data class RemoteKitItem(
    var sourceDownRet: ConfigDownloadOutcome? = null,
    var updateConfigItem: UpdateConfigItem? = null,
)
