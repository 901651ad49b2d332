/*
 * Keeps the latest file for each config id and pushes changes to observers. Binding a
 * CloudConfigProvider or FileConfigProvider installs a file listener. The listener updates the
 * cache and calls onNext on the Observable2 stored under that id, but only when the file differs
 * from the cached one.
 */
package com.heytap.nearx.tangramconfig.file

import com.heytap.common.Logger2
import com.heytap.nearx.tangramconfig.CloudConfigCtrl
import com.heytap.nearx.tangramconfig.api.ConfigInstance
import com.heytap.nearx.tangramconfig.api.ConfigService
import com.heytap.nearx.tangramconfig.subscribe.Observable2
import java.io.File
import java.util.concurrent.ConcurrentHashMap

internal class FileConfigManager(private val cloudconfig: CloudConfigCtrl, private val logger: Logger2) : ConfigService {

    /**
     * Holds the last file seen for each config id. java.io.File equality compares paths, so a file
     * whose path is unchanged never triggers a new notification, even if its contents changed.
     */
    private val fileCache = ConcurrentHashMap<String, File>()

    private val listeners = ConcurrentHashMap<String, Observable2<File>>()

    private fun log(msg: Any?, tag: String = "FileService") {
        logger.debug(tag, msg.toString())
    }

    override fun bindProvider(provider: ConfigInstance<*>) {
        if (provider is CloudConfigProvider) {
            provider.setFileListener { configId: String, file: File ->
                if (fileCache[configId] != file) {
                    fileCache[configId] = file
                    // notify listener
                    listeners.filterKeys {
                        // Matching on key equality selects at most one observer, the one keyed by
                        // this config id.
                        it == configId
                    }.forEach {
                        it.value.onNext(file)
                    }
                    log("on File configChanged: $configId -> $file ..")
                }
            }
        }
        if (provider is FileConfigProvider ) {
            provider.setFileListener() { configId: String, file: File ->
                if (fileCache[configId] != file) {
                    fileCache[configId] = file
                    // notify listener
                    listeners.filterKeys {
                        it == configId
                    }.forEach {
                        it.value.onNext(file)
                    }
                    log("on File configChanged: $configId -> $file ..")
                }
            }
        }
    }
}
