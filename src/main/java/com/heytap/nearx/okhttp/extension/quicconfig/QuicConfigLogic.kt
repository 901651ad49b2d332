/*
 * Keeps one QuicConfigEntity in memory, backed by a copy in SharedPreferences, and refreshes it
 * from a cloud-config subscription. Reads go through loadData, which touches storage only while
 * the in-memory entity is null. setCloudConfigCtrl loads the stored copy once and then subscribes,
 * so each pushed entity replaces the one in memory and rewrites storage.
 */
package com.heytap.nearx.okhttp.extension.quicconfig

import android.content.Context
import com.heytap.common.Logger2
import com.heytap.common.util.SharedPreferencesUtil
import com.heytap.nearx.tangramconfig.CloudConfigCtrl
import org.json.JSONObject
import unnamed.ExceptionMessages
import unnamed.StringBuilderFactory

class QuicConfigLogic {
    private val QuicConfig = "quicConfig"
    private val TAG = "QuicConfigLogic"
    private var quicConfigEntity: QuicConfigEntity? = null

    companion object {
        /**
         * Shared by all instances, so only the first setCloudConfigCtrl call in the process loads
         * and subscribes.
         */
        @Volatile
        @JvmStatic
        var hasInit = false
    }

    private fun loadData(context: Context?, logger: Logger2): QuicConfigEntity? {
        // With a null context, or with an entity already held, storage is skipped and the field is
        // returned as is.
        if (context != null && quicConfigEntity == null) {
            val data = synchronized(QuicConfigLogic::class.java) {
                SharedPreferencesUtil.getString(context, QuicConfig, QuicConfig, "")
            }
            if (data == null || data.isEmpty()) {
                // value null, means value have cleared
                quicConfigEntity = null
                return null
            }
            try {
                val json = JSONObject(data)
                // The field is assigned only after parsing succeeds, so a malformed stored string
                // leaves it null and the next call reads storage again.
                this.quicConfigEntity = QuicConfigEntity.json2Entry(json)
            } catch (e: Exception) {
                logger.error(
                    TAG,
                    ExceptionMessages.appendMessage(e, StringBuilderFactory.create("QuicConfigLogic:loadData"))
                )
            }
            return quicConfigEntity
        }
        return quicConfigEntity
    }

    /**
     * update cache.
     */
    private fun saveCache(context: Context?, entity: QuicConfigEntity?) {
        if (context == null) return
        // A null entity clears the whole preferences file rather than writing an empty string.
        synchronized(QuicConfigLogic::class.java) {
            if (entity != null) {
                SharedPreferencesUtil.putString(context, QuicConfig, QuicConfig, entity.toString())
            } else {
                SharedPreferencesUtil.clear(context, QuicConfig)
            }
        }
    }

    fun quicConfigEntity(context: Context?, logger: Logger2): QuicConfigEntity? {
        return loadData(context, logger)
    }

    @Suppress("DEPRECATION")
    fun setCloudConfigCtrl(
        cloudConfigCtrl: CloudConfigCtrl,
        context: Context?,
        logger: Logger2
    ) {
        if (hasInit) return
        // Double-checked under the class lock so that concurrent callers load and mark init only
        // once; the return inside the lock also skips the subscription.
        synchronized(QuicConfigLogic::class.java) {
            if (hasInit) return
            loadData(context, logger)
            hasInit = true
        }
        cloudConfigCtrl.create(IQuicConfigUpdate::class.java)
            .quicConfigOb.subscribe { itt: QuicConfigEntity ->
                try {
                    quicConfigEntity = itt
                    if (context != null) {
                        saveCache(context, quicConfigEntity)
                    }
                } catch (e: Exception) {
                    logger.error(
                        TAG,
                        ExceptionMessages.appendMessage(
                            e,
                            StringBuilderFactory.create("QuicConfigLogic:setCloudConfigCtrl")
                        )
                    )
                }
            }
    }
}
