/*
 * Hands out one QuicConfigLogic per productId, held weakly so that an unused instance can be
 * collected.
 */
package com.heytap.nearx.okhttp.extension.quicconfig

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import unnamed.StringChecks

object QuicConfigLogicCache {

    /* key -> productId*/
    private val cache by lazy { ConcurrentHashMap<String, WeakReference<QuicConfigLogic>>() }

    fun get(productId: String): QuicConfigLogic {
        if (StringChecks.isBlank(productId)) {
            throw IllegalArgumentException("productId can not be blank!")
        }

        var protocol: QuicConfigLogic? = null

        cache.get(productId)?.apply {
            protocol = this.get()
        }

        // A missing or collected entry is replaced by a fresh instance, which starts with no
        // entity loaded.
        val real = protocol ?: QuicConfigLogic().also { cache[productId] = WeakReference(it) }

        return real
    }
}
