/*
 * Maps class names to service instances in a ConcurrentHashMap.
 */
package com.heytap.nearx.tangramconfig

import java.util.concurrent.ConcurrentHashMap

/**
 *  服务管理容器
 *
 */
@Suppress("UNCHECKED_CAST")
class ServiceRegistry internal constructor() {

    private val services = ConcurrentHashMap<String, Any?>()

    /**
     * Returns null when nothing is registered under the class name.
     */
    operator fun <T> get(clazz: Class<T>): T? {
        return services[clazz.name] as T
    }

    fun <T> register(clazz: Class<T>, service: T?) {
        // A null service is ignored. A service that is not an instance of clazz throws
        // IllegalArgumentException, and a new registration under the same name replaces the old
        // one.
        if (service == null) return

        if (!clazz.isInstance(service)) {
            throw IllegalArgumentException(
                "make sure you have correct service, current " +
                        "$service is not instance of $clazz"
            )
        }

        services[clazz.name] = service
    }
}
