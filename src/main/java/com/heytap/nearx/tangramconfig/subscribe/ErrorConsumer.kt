/*
 * Receives errors for a subscriber that can handle them.
 */
package com.heytap.nearx.tangramconfig.subscribe

interface ErrorConsumer {
    fun onError(error: Throwable)
}
