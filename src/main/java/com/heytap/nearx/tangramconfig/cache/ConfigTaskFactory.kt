/*
 * Declares the contract for objects that are both a config source and a config callback and that
 * turn one update config item into a config listener.
 */
package com.heytap.nearx.tangramconfig.cache

import com.heytap.nearx.tangramconfig.api.ConfigCallback
import com.heytap.nearx.tangramconfig.api.ConfigSource
import com.heytap.nearx.tangramconfig.bean.UpdateConfigItem
import com.heytap.nearx.tangramconfig.listener.ConfigListener

internal interface ConfigTaskFactory : ConfigSource, ConfigCallback {

    /*
    * @param configItem 更新配置实体
    */
    fun createTask(configItem: UpdateConfigItem): ConfigListener
}
