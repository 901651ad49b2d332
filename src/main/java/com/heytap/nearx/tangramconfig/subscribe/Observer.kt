/*
 * A value callback that also takes errors, which operator error wrappers detect by type.
 */
package com.heytap.nearx.tangramconfig.subscribe

interface Observer<T> : ErrorConsumer, (T) -> Unit
