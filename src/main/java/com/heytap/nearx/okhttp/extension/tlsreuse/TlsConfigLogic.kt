/*
 * Subscribes once per instance to cloud TLS reuse settings, puts each update into TlsReuseConfig's
 * shared entity and mirrors it into SharedPreferences so the settings are still there after a
 * restart.
 */
package com.heytap.nearx.okhttp.extension.tlsreuse

import android.content.Context
import com.heytap.common.Logger2
import com.heytap.common.util.SharedPreferencesUtil
import com.heytap.nearx.tangramconfig.CloudConfigCtrl

/**
 * @description TLS复用配置处理类
 *
 */

internal class TlsConfigLogic {

    @Volatile
    private var hasInit = false

    internal val TAG = "TlsConfigLogic"

    internal fun saveTlsReuseCache(context: Context?, entity: TlsConfigEntity?) {
        context ?: return
        // A null entity removes the stored key so TlsReuseConfig cannot read stale settings back.
        entity?.let {
            SharedPreferencesUtil.putString(
                context,
                TlsReuseConfig.fileNameTlsReuseConfig,
                TlsReuseConfig.keyTlsReuseConfig,
                entity.toString()
            )
        } ?: SharedPreferencesUtil.remove(
            context,
            TlsReuseConfig.fileNameTlsReuseConfig,
            TlsReuseConfig.keyTlsReuseConfig
        )
    }

    fun setCloudConfigCtrl(cloudConfigCtrl: CloudConfigCtrl, context: Context?, logger: Logger2) {
        // Only the first call subscribes; the flag is set under the lock before subscribing, so
        // concurrent callers return early.
        if (hasInit) {
            return
        }
        synchronized(this) {
            if (hasInit) {
                return
            }

            hasInit = true
        }

        cloudConfigCtrl.createProxy(TlsConfigService::class.java).tlsReuseConfig.subscribe {
            try {
                // Updates memory before persisting, so the getters see the new values even when
                // context is null or saving throws.
                TlsReuseConfig.tlsConfigEntity = it
                logger.log(TAG, "TlsReuseConfigEntity: $it")
                context?.let {
                    saveTlsReuseCache(it, TlsReuseConfig.tlsConfigEntity)
                }
            } catch (e: Exception) {
                logger.log(TAG, "TlsConfigLogic:setCloudConfigCtrl${e.message}")
            }
        }
    }

}
