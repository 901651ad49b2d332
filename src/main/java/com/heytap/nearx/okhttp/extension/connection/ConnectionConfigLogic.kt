/*
 * Holds one ConnectionEntity in memory, filled lazily from SharedPreferences and later replaced by
 * cloud config updates. loadData reads storage only while the in-memory entity is null, so after
 * that the memory copy wins. setCloudConfigCtrl must run once to load the cache and subscribe to
 * updates. Each update is parsed, stored in memory and written back to preferences. An update
 * error clears both memory and storage.
 */
package com.heytap.nearx.okhttp.extension.connection

import android.content.Context

import com.heytap.common.Logger
import com.heytap.common.util.SharedPreferencesUtil
import com.heytap.nearx.okhttp.extension.HeyConfig
import com.heytap.nearx.tangramconfig.CloudConfigCtrl

import org.json.JSONObject

class ConnectionConfigLogic {

    /**
     * Shared between callers and the subscription callbacks, and also written from them; it is
     * null until loaded or received.
     */
    private var connectionEntity: ConnectionEntity? = null

    private val TAG = "ConnectionConfigLogic"
    private val ConnectionConfig ="connectionConfig"

    @Volatile
    private var hasInit = false

    /**
     * Without a context, this returns whatever is in memory and never touches storage.
     */
    private fun loadData(config: HeyConfig?): ConnectionEntity? {
        if (config == null || config.context == null) {
            return connectionEntity
        }
        if (connectionEntity == null) {
            //数据为空则从缓存里取
            val cacheSp = SharedPreferencesUtil.getString(config.context, ConnectionConfig, ConnectionConfig, "")
            // An empty stored string means there is no cached config, so the entity stays null.
            if (cacheSp == null || cacheSp.isEmpty()) {
                connectionEntity = null
            } else {
                try {
                    val connectionEntity1 = JSONObject(cacheSp)
                    connectionEntity = ConnectionEntity.json2Entry(connectionEntity1)
                } catch (e: Exception) {
                    // A corrupt cache is only logged, so the entity stays null and the next call
                    // will try to parse the same string again.
                    val logger = Logger(config.logLevel)
                    config.logHook?.let {
                        logger.setLogHook(it)
                    }
                    logger.d(TAG, "ConnectionConfigLogic:loadData$e")
                }
            }
        }
        return connectionEntity
    }


    /**
     * Persists the entity's JSON form from toString, which json2Entry can read back. A null entity
     * wipes the whole preference file instead.
     */
    private fun saveCache(context: Context?,cloudConfig: ConnectionEntity?) {
        if (context == null) {
            return
        }
        if (cloudConfig != null) {
            SharedPreferencesUtil.putString(
                context,
                ConnectionConfig,
                ConnectionConfig,
                cloudConfig.toString()
            )
        } else {
            SharedPreferencesUtil.clear(
                context,
                ConnectionConfig
            )
        }
    }

    fun connectionEntity(heyConfig: HeyConfig): ConnectionEntity? {
        return loadData(heyConfig)
    }

    /**
     * The result is 0 when there is no config, and also when the mode has no configured limit.
     */
    fun ipConnectTimes(connectMode: String?, heyConfig: HeyConfig?): Int {
        val connectionConfig = loadData(heyConfig)
        return if (connectionConfig != null) {
            connectionConfig.ipConnectTimes(connectMode)
        } else {
            0
        }
    }


    fun setCloudConfigCtrl(
        cloudConfigCtrl: CloudConfigCtrl,
        config: HeyConfig?,
        logger: Logger
    ) {
        // Double-checked locking: only the first caller to get the lock loads the cache and
        // subscribes. Callers that wait on the lock see hasInit and return from the method.
        if (!hasInit) {
            synchronized(this) {
                if (hasInit) {
                    return
                }
                loadData(config)
                hasInit = true
            }
            // The subscription is made outside the lock but only by the thread that set hasInit,
            // so it happens once per instance.
            cloudConfigCtrl.createProxy(IConnectionUpdate::class.java)
                .connectionOb
                .subscribe({ itt ->
                    try {
                        // These calls parse the JSON strings before the entity is published. If
                        // parsing throws, the old entity is kept and the error is only logged.
                        itt.ipConnectTimes()
                        itt.specifyHosts()
                        connectionEntity = itt
                        config?.run {
                            saveCache(context, connectionEntity)
                        }
                    } catch (e: Exception) {
                        logger.d(TAG, "ConnectionConfigLogic:setCloudConfigCtrl$e")
                    }

                }, {
                    // On a stream error, both the in-memory and the stored config are dropped, so
                    // lookups return NONE or 0.
                    connectionEntity = null
                    config?.run {
                        SharedPreferencesUtil.clear(context, ConnectionConfig)
                    }
                })
        }
    }
}
