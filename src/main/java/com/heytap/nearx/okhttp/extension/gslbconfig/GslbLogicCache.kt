/*
 * Hands out one GslbLogic per product ID, holding each only through a weak reference.
 */
package com.heytap.nearx.okhttp.extension.gslbconfig

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/**
 * 每个productId 对应一个GslbLogic
 */
object GslbLogicCache {

    private val cache: ConcurrentHashMap<String, WeakReference<GslbLogic>> by lazy { ConcurrentHashMap<String, WeakReference<GslbLogic>>() }

    /**
     * A blank productId throws IllegalArgumentException. A missing or collected entry is replaced
     * by a fresh GslbLogic.
     */
    fun get(productId: String): GslbLogic {
        require(!productId.isBlank()) { "productId can not be blank!" }
        var gslbLogic = cache[productId]?.get()
        if (gslbLogic == null) {
            gslbLogic = GslbLogic()
            cache[productId] = WeakReference(gslbLogic)
        }
        return gslbLogic
    }
}
