/*
 * Extension helpers that read a request's RequestTag and convert between string maps and Headers,
 * one value per name each way.
 */
package com.heytap.nearx.okhttp.extension.util

import com.heytap.common.bean.RequestTag
import com.heytap.nearx.okhttp3.Headers
import com.heytap.nearx.okhttp3.Request

fun Request.getAttachInfo(): RequestTag? {
    return tag(RequestTag::class.java)
}

fun Map<String, String>.toHeaders(): Headers {
    val headerBuilder = Headers.Builder()
    entries.forEach {
        headerBuilder.add(it.key, it.value)
    }
    return headerBuilder.build()
}

fun Headers.toMap(): Map<String, String> {
    val map = mutableMapOf<String, String>()
    for (name in names()) {
        // If a name appears more than once in the headers, only the value this lookup returns is
        // kept.
        this[name]?.let {
            map[name] = it
        }
    }
    return map
}
