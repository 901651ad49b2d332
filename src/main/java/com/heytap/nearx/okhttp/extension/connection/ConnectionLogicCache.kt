/*
 * Maps each product id to a ConnectionConfigLogic. The map holds the logic only weakly, so an
 * instance nobody else references can be collected, and the next lookup then creates a fresh one.
 */
package com.heytap.nearx.okhttp.extension.connection

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps one ConnectionConfigLogic per product id, held weakly.
 */
object ConnectionLogicCache {

    private val cache by lazy {
        ConcurrentHashMap<String, WeakReference<ConnectionConfigLogic>>()
    }

    operator fun get(productId: String): ConnectionConfigLogic {
        // A blank id throws IllegalArgumentException.
        require(productId.isNotBlank()) { "productId can not be blank!" }
        var logic = cache[productId]?.get()
        // The value is also null when the referent has been collected, so a new instance replaces
        // the cleared reference.
        if (logic == null) {
            logic = ConnectionConfigLogic()
            cache[productId] = WeakReference(logic)
        }
        return logic
    }
}
