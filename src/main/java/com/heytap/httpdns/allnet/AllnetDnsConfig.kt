package com.heytap.httpdns.allnet

/**
 * @Description HTTPDNS配置
 */
data class AllnetDnsConfig(val enable: Boolean,
                           val region: String,
                           val appId: String = "",
                           val appSecret: String = "",
                           val extDnsCallback: ExtDnsCallback? = null)
