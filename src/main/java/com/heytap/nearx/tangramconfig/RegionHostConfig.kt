/*
 * Registers HostSource's source and an entity adapter factory on the controller, then passes init
 * on to a DynamicAreaHost, which also serves every domain request. The companion builds two system
 * property names from a byte prefix decoded as UTF-8.
 */
package com.heytap.nearx.tangramconfig

import com.heytap.nearx.tangramconfig.api.AreaHost
import com.heytap.nearx.tangramconfig.file.EntityAdapters
import com.heytap.nearx.tangramconfig.file.HostSource

/**
 * 地区域名配置：注册内置数据源与实体适配器，当前域名由 [DynamicAreaHost] 提供
 *
 */
internal class RegionHostConfig : AreaHost {

    companion object {
        private val prefixBytes = byteArrayOf(
            0x6F, 0x70, 0x70, 0x6F
        )

        /**
         * Built once at class load; the getters below return these cached strings.
         */
        private val regionProperty: String =
            "persist.sys.${String(prefixBytes, Charsets.UTF_8)}.region"

        private val regionMarkProperty: String =
            "ro.${String(prefixBytes, Charsets.UTF_8)}.regionmark"

        /**
         * 地区属性名
         */
        val REGION: String
            get() {
                return regionProperty
            }

        /**
         * 地区标记属性名
         */
        val REGION_MARK: String
            get() {
                return regionMarkProperty
            }
    }

    /** 当前域名由该服务提供 */
    private val cloudDelegate = DynamicAreaHost()

    override fun getCurrentDomain(): String {
        return cloudDelegate.getCurrentDomain()
    }
    
    override fun init(cloudConfig: CloudConfigCtrl) {
        // Runs before the delegate's init, so this source is registered ahead of the hardcode
        // source. The factory is added at position 0.
        cloudConfig.addSource(HostSource.source())
        cloudConfig.addEntityAdapterFactory(0, EntityAdapters.factory())
        cloudDelegate.init(cloudConfig)
    }

}
