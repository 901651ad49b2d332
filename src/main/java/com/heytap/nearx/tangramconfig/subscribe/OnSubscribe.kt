/*
 * subscribeObserver calls this once per subscription and passes the subscriber as a plain
 * callback.
 */
package com.heytap.nearx.tangramconfig.subscribe

interface OnSubscribe<T> {
    fun subscribe(subscriber: (T) -> Unit)
}
