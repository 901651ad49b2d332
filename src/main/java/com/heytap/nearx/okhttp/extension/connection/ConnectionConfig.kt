/*
 * Decides, from the cached connection config, which protocol a host should use and how many IP
 * connect attempts a mode allows. Both lookups go through the ConnectionConfigLogic service
 * registered in HeyCenter. They fall back to NONE or 0 when that service, the config or its
 * context is missing.
 */
package com.heytap.nearx.okhttp.extension.connection

import com.heytap.nearx.okhttp.extension.HeyConfig
import com.heytap.nearx.taphttp.core.HeyCenter

/**
 * @Description:链接配置
 *
 */
object ConnectionConfig {
    const val TCP = "tcp"
    const val QUIC = "quic"
    const val MUTI_RACE = "muti_race"
    const val NONE = "none"
    //配置Id

    const val ConnectionsConfig: String = "ConnectionsConfig"


    /**
     * Returns 0 when no ConnectionConfigLogic service is registered, so callers can't tell "no
     * config" from a configured limit of 0.
     */
    fun ipConnectTimes(connectMode: String?, heyConfig: HeyConfig?): Int {
        if (HeyCenter.getService(ConnectionConfigLogic::class.java) == null) {
            return 0
        }
        return (HeyCenter.getService(ConnectionConfigLogic::class.java) as ConnectionConfigLogic).ipConnectTimes(
            connectMode, heyConfig
        )
    }

    /**
     * The result is "none" when the config is disabled or absent; otherwise a per-host protocol
     * overrides the global one. Example: the global protocol is "quic" and specify_hosts maps
     * "a.com" to "tcp", so "a.com" gets "tcp" and "b.com" gets "quic".
     */
    fun protocol(host: String?, heyConfig: HeyConfig?): String {
        if (heyConfig == null || heyConfig.context == null) {
            return NONE
        }
        if (HeyCenter.getService(ConnectionConfigLogic::class.java) == null) {
            return NONE
        }
        val connectionEntity: ConnectionEntity? = (HeyCenter.getService(
            ConnectionConfigLogic::class.java
        ) as ConnectionConfigLogic).connectionEntity(heyConfig)
        if (connectionEntity != null) {
            if (connectionEntity.enable == 0) {
                return NONE
            }
            val specifyHost = connectionEntity.inSpecifyHosts(host)
            return if (specifyHost != null) {
                // A matching host entry with an empty protocol falls back to the entity's global
                // protocol.
                if (specifyHost.protocol == null || specifyHost.protocol.isEmpty()) {
                    connectionEntity.protocol
                } else {
                    specifyHost.protocol
                }
            } else {
                connectionEntity.protocol
            }
        }
        return NONE
    }

}
