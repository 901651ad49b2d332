/*
 * Builds and hands out one NetworkDetectorManager per product id, configured from the cloud
 * config's "Detector" entry. Managers are cached weakly, so one is reused only while something
 * else still holds it. Once it has been collected, the next call builds a fresh one.
 */
package com.heytap.nearx.okhttp.extension.util

import android.content.Context
import com.heytap.nearx.http.detector.NetworkDetectorManager
import com.heytap.nearx.http.detector.config.DetectorEntity
import com.heytap.nearx.tangramconfig.CloudConfigCtrl
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object HttpDetector {

    // Managers are kept per product id and held weakly
    private val cache by lazy { ConcurrentHashMap<String, WeakReference<NetworkDetectorManager>>() }

    fun create(
        context: Context,
        productId: String,
        cloudConfigCtrl: CloudConfigCtrl,
        threadPool: ExecutorService = Executors.newSingleThreadExecutor()
    ): NetworkDetectorManager {
        if (productId.isBlank()) {
            throw IllegalArgumentException("productId can not be blank!")
        }

        var manager = cache[productId]?.get()
        if (manager == null) {
            val detectorEntity: DetectorEntity = CloudConfigUtil.getDetectorEntity(cloudConfigCtrl, "Detector")
            manager = NetworkDetectorManager(context, productId, detectorEntity)
            cache[productId] = WeakReference(manager)
        }
        return manager
    }

}
