/*
 * Exposes the TLS reuse switch and session timeout as integers. Values come from the in-memory
 * entity or, when that is empty, from the SharedPreferences copy written by TlsConfigLogic. A
 * missing context, missing data or unparsable number yields -1.
 */
package com.heytap.nearx.okhttp.extension.tlsreuse

import android.content.Context
import com.heytap.common.util.SharedPreferencesUtil
import org.json.JSONObject

object TlsReuseConfig {

    var tlsConfigEntity: TlsConfigEntity? = null

    const val DEFAULT_TLS_REUSE_SWITCH: Int = -1//默认开关

    const val DEFAULT_SESSION_TIMEOUT: Int = -1//默认有效期

    var fileNameTlsReuseConfig: String = "TLSCloudConfig"

    var keyTlsReuseConfig: String = "TlsReuseConfig"

    private fun loadTlsReuseData(context: Context?): TlsConfigEntity? {
        // Reads from disk only while nothing is in memory; once an entity is set, the stored copy
        // is not read again.
        if (context != null && tlsConfigEntity == null) {
            val reuseCache =
                SharedPreferencesUtil.getString(
                    context,
                    fileNameTlsReuseConfig,
                    keyTlsReuseConfig,
                    ""
                )
            if (reuseCache.isNullOrEmpty()) {
                tlsConfigEntity = null
                return tlsConfigEntity
            }
            // Malformed JSON or a missing key is swallowed, leaving the entity null so the getters
            // return the default.
            try {
                val jsonObject = JSONObject(reuseCache)
                tlsConfigEntity = TlsConfigEntity.json2Entry(jsonObject)
            } catch (e: Exception) {
            }
        }
        return tlsConfigEntity
    }

    fun getSessionTimeout(context: Context?): Int {
        context?.let {
            val entity = loadTlsReuseData(context) ?: return DEFAULT_SESSION_TIMEOUT
            val tlsReuse: Int
            try {
                // Example: "300" gives 300, while "abc" or "" throw and return -1.
                tlsReuse = entity.sessionTimeout.toInt()
            } catch (e: Exception) {
                return DEFAULT_SESSION_TIMEOUT
            }
            return tlsReuse
        }
        return DEFAULT_SESSION_TIMEOUT
    }

    fun getTlsReuseSwitch(context: Context?): Int {
        context?.let {
            val entity = loadTlsReuseData(context) ?: return DEFAULT_TLS_REUSE_SWITCH
            val tlsReuse: Int
            try {
                tlsReuse = entity.tlsReuseSwitch.toInt()
            } catch (e: Exception) {
                return DEFAULT_TLS_REUSE_SWITCH
            }
            return tlsReuse
        }
        return DEFAULT_TLS_REUSE_SWITCH
    }

}
