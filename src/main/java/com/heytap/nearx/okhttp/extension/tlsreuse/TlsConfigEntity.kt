/*
 * Holds the two TLS reuse settings as strings that default to "-1", and converts them to and from
 * a JSON object with the keys tlsReuseSwitch and sessionTimeout.
 */
package com.heytap.nearx.okhttp.extension.tlsreuse

import androidx.annotation.Keep
import com.heytap.nearx.tangramconfig.anotation.FieldIndex
import org.json.JSONObject

@Keep
data class TlsConfigEntity(
    @FieldIndex(index = 1)
    var tlsReuseSwitch: String = "-1",

    @FieldIndex(index = 2)
    var sessionTimeout: String = "-1"

) {
    override fun toString(): String {
        with(JSONObject()) {
            accumulate("tlsReuseSwitch", tlsReuseSwitch)
            accumulate("sessionTimeout", sessionTimeout)
            return toString()
        }
    }

    companion object {

        @JvmStatic
        fun json2Entry(json: JSONObject): TlsConfigEntity {
            return TlsConfigEntity().apply {
                // getString throws if either key is absent, so callers must catch; TlsReuseConfig
                // does.
                tlsReuseSwitch = json.getString("tlsReuseSwitch")
                sessionTimeout = json.getString("sessionTimeout")
            }
        }
    }
}
