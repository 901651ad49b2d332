/*
 * Hands out one TlsConfigLogic per productId, held only by weak reference, so an instance unused
 * elsewhere can be collected and the next get builds and stores a fresh one whose subscription
 * flag is unset.
 */
package com.heytap.nearx.okhttp.extension.tlsreuse

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/**
 * @ description : [TlsConfigLogic]缓存
 *
 */

internal object TlsConfigCache {
    private val cache: ConcurrentHashMap<String, WeakReference<TlsConfigLogic>> by lazy { createCache<TlsConfigLogic>() }

    inline fun get(productId: String): TlsConfigLogic {
        productId.requireNotBlack("productId")
        var logic = cache[productId]?.get()
        if (logic == null) {
            logic = TlsConfigLogic()
            cache[productId] = WeakReference(logic)
        }
        return logic
    }
}
