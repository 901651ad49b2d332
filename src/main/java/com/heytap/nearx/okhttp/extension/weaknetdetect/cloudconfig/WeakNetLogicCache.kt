/*
 * Keeps one WeakNetLogic per non-blank product id, held by weak reference, so an instance no one
 * refers to can be collected and a fresh one is made next time.
 */
package com.heytap.nearx.okhttp.extension.weaknetdetect.cloudconfig

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

object WeakNetLogicCache {
    private val cache: ConcurrentHashMap<String, WeakReference<WeakNetLogic>> by lazy {
        ConcurrentHashMap<String, WeakReference<WeakNetLogic>>()
    }

    fun get(productId: String): WeakNetLogic {
        require(productId.isNotBlank()) { "productId can not be blank!" }
        return cache[productId]?.get() ?: WeakNetLogic().also {
            cache[productId] = WeakReference(it)
        }
    }
}
