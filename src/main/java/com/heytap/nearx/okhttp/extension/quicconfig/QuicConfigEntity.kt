/*
 * Holds the five integer QUIC switches and converts them to and from the JSON text that
 * QuicConfigLogic stores in SharedPreferences.
 */
package com.heytap.nearx.okhttp.extension.quicconfig

import androidx.annotation.Keep
import com.heytap.nearx.tangramconfig.anotation.FieldIndex
import org.json.JSONObject

@Keep
data class QuicConfigEntity constructor(
    @FieldIndex(index = 1)
    var enable: Int = 0,
    @FieldIndex(index = 2)
    var is_closed_quic: Int = 0,
    @FieldIndex(index = 3)
    var is_closed_reuse: Int = 0,
    @FieldIndex(index = 4)
    var max_concurrent_streams: Int = 0,
    @FieldIndex(index = 5)
    var is_close_0rtt: Int = 0
) {
    companion object {
        /**
         * Each key must be present with an int-convertible value, or getInt throws JSONException
         * and no entity is returned; values that toString writes as strings, such as "1", convert
         * back to 1.
         */
        @JvmStatic
        fun json2Entry(json: JSONObject): QuicConfigEntity {
            return QuicConfigEntity().apply {
                enable = json.getInt("enable")
                is_closed_quic = json.getInt("is_closed_quic")
                is_closed_reuse = json.getInt("is_closed_reuse")
                max_concurrent_streams = json.getInt("max_concurrent_streams")
                is_close_0rtt = json.getInt("is_close_0rtt")
            }
        }
    }

    /**
     * Produces the JSON kept as the stored cache, e.g. {"enable":"1",...}; on a fresh object
     * accumulate behaves like put.
     */
    override fun toString(): String {
        val data = JSONObject()
        data.accumulate("enable", "${this.enable}")
        data.accumulate("is_closed_quic", "${this.is_closed_quic}")
        data.accumulate("is_closed_reuse", "${this.is_closed_reuse}")
        data.accumulate("max_concurrent_streams", "${this.max_concurrent_streams}")
        data.accumulate("is_close_0rtt", "${this.is_close_0rtt}")
        return data.toString()
    }
}
