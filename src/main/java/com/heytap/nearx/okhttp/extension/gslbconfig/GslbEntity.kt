/*
 * Holds one API's URL and its configurable rule value, both empty by default, each tagged with a
 * FieldIndex position. Only gslbValue can be reassigned.
 */
package com.heytap.nearx.okhttp.extension.gslbconfig

import com.heytap.annotation.Keep
import com.heytap.nearx.tangramconfig.anotation.FieldIndex

/**
 * @Description 单个api的全域灰度规则及其他配置实体类
 */
@Keep
data class GslbEntity(
    /**
     * api地址
     */
    @FieldIndex(index = 1) val url: String = "",
    /**
     * 全域灰度规则可配置的值
     */
    @FieldIndex(index = 2) var gslbValue: String = ""
) {
    override fun toString() = "GslbEntity(url=$url, gslbValue=$gslbValue)"
}
