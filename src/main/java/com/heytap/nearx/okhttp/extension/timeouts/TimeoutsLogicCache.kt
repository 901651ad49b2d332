/*
 * Hands out one TimeoutsLogic per productId, held only by weak reference, so an instance unused
 * elsewhere can be collected and the next get builds and stores a fresh one with empty state.
 */
package com.heytap.nearx.okhttp.extension.timeouts

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/**
 * @ description : [TimeoutsLogic]缓存
 *
 */

internal object TimeoutsLogicCache {
    private val cache: ConcurrentHashMap<String, WeakReference<TimeoutsLogic>> by lazy { createCache<TimeoutsLogic>() }

    inline fun get(productId: String): TimeoutsLogic {
        productId.requireNotBlack("productId")
        var logic = cache[productId]?.get()
        if (logic == null) {
            logic = TimeoutsLogic()
            cache[productId] = WeakReference(logic)
        }
        return logic
    }
}
