/*
 * Picks a per-request timeout from a cloud-delivered list of entries keyed by name and protocol.
 * setCloudConfigCtrl first fills the list from the SharedPreferences cache. It then subscribes to
 * cloud updates, which replace the list, regroup it and rewrite the cache, or, on the second
 * callback, wipe both. timeout() loads the cache if the list is still empty, looks up the
 * "name_protocol" group and turns its first entry and the retry count into a value. A result of -1
 * means no configured timeout.
 */
package com.heytap.nearx.okhttp.extension.timeouts

import android.content.Context
import com.heytap.common.Logger2
import com.heytap.common.util.SharedPreferencesUtil
import com.heytap.nearx.okhttp.extension.HeyConfig
import com.heytap.nearx.tangramconfig.CloudConfigCtrl
import org.json.JSONArray
import org.json.JSONObject

/**
 * @description 网络请求超时处理类
 *
 */

class TimeoutsLogic {

    /**
     * Flat list in config order; while it is empty, loadData keeps trying to read the cache.
     */
    private var timeoutEntities = mutableListOf<TimeoutsEntity>()

    /**
     * Grouped view rebuilt by sort; while it is null, timeout() returns -1.
     */
    private var timeoutEntitiesMap: MutableMap<String, MutableList<TimeoutsEntity>>? = null

    @Volatile
    private var hasInit = false

    private val TAG = "TimeoutsLogic"

    private fun loadData(context: Context?, logger: Logger2) {
        context ?: return

        // Skips the disk read whenever entries are already in memory, so repeated timeout() calls
        // touch SharedPreferences only while the list is empty.
        if (timeoutEntities.isEmpty()) {
            val timeoutCache =
                SharedPreferencesUtil.getString(
                    context,
                    "CallTimeoutsConfig",
                    "CallTimeoutsConfig",
                    ""
                )
            if (timeoutCache.isNullOrEmpty()) {
                return
            }
            try {
                val jsonArray = JSONArray(timeoutCache)
                val len = jsonArray.length()
                timeoutEntities.clear()
                for (i in 0 until (len)) {
                    val jsonObj = jsonArray.get(i) as JSONObject
                    val entity = TimeoutsEntity.json2Entry(jsonObj)
                    timeoutEntities.add(entity)
                }

                // A parse failure jumps to the catch below, so the grouped map is not rebuilt.
                sort(timeoutEntities)
            } catch (e: Exception) {
                logger.log(TAG, "TimeoutsLogic::loadData${e.message}")
            }
        }
    }

    private fun algorithm(timeoutsEntity: TimeoutsEntity?, retryCount: Int): Int {
        return when (timeoutsEntity == null) {
            false -> {
                // Algorithm 0 uses the base timeout whatever the retry count; any other value
                // switches to the retry-indexed choice.
                when (timeoutsEntity.algorithm) {
                    0 -> {
                        timeoutsEntity.timeout
                    }
                    else -> {
                        algorithm1(timeoutsEntity, retryCount)
                    }
                }
            }
            else -> {
                -1
            }
        }
    }

    private fun algorithm1(timeoutsEntity: TimeoutsEntity, retryCount: Int): Int {
        // Example: retryCount 1 gives timeout1, while 3, 7 or a negative count all fall to
        // timeout3.
        return when (retryCount) {
            0 -> {
                timeoutsEntity.timeout
            }
            1 -> {
                timeoutsEntity.timeout1
            }
            2 -> {
                timeoutsEntity.timeout2
            }
            else -> {
                timeoutsEntity.timeout3
            }
        }
    }

    private fun saveCache(context: Context?, list: List<TimeoutsEntity>?) {
        context ?: return
        // A null or empty list clears the cache file instead of storing an empty value.
        if (list.isNullOrEmpty()) {
            SharedPreferencesUtil.clear(
                context,
                "CallTimeoutsConfig"
            )
            return
        }
        SharedPreferencesUtil.putString(
            context,
            "CallTimeoutsConfig",
            "CallTimeoutsConfig",
            list.toString()
        )
    }

    private fun sort(list: MutableList<TimeoutsEntity>) {
        // group entries by "name_protocol"
        val map = LinkedHashMap<String, MutableList<TimeoutsEntity>>()
        // Entries sharing a key keep their config order in the LinkedHashMap, so with two
        // "api_http" entries timeout() uses the first.
        for (t in list) {
            val k = "${t.name}_${t.protocol}"
            var tt = map[k]
            if (tt == null) {
                tt = mutableListOf()
                map[k] = tt
            }
            tt.add(t)
        }
        timeoutEntitiesMap = map
    }

    fun setCloudConfigCtrl(
        cloudConfigCtrl: CloudConfigCtrl,
        config: HeyConfig?,
        logger: Logger2)
    {
        // Double-checked flag: only the first call loads the cache and registers the cloud
        // subscription; later calls return before subscribing.
        if (hasInit) {
            return
        }
        synchronized(this) {
            if (hasInit) {
                return
            }
            loadData(config?.context, logger)
            hasInit = true
        }

        cloudConfigCtrl.createProxy(ITimeoutsUpdate::class.java)
            .getTimeoutObs().safeObserver({
                synchronized(this@TimeoutsLogic) {
                    // Replaces rather than merges, then regroups and persists so the next start
                    // reads the same entries.
                    timeoutEntities.clear()
                    timeoutEntitiesMap = null
                    timeoutEntities.addAll(it)
                    sort(timeoutEntities)
                    config?.let {
                        saveCache(config.context, timeoutEntities)
                    }
                }
            }, {
                // Drops the in-memory entries and then the cache file, so later lookups find no
                // group.
                synchronized(this@TimeoutsLogic) {
                    timeoutEntities.clear()
                    timeoutEntitiesMap = null
                }

                config?.let {
                    SharedPreferencesUtil.clear(
                        config.context,
                        "CallTimeoutsConfig"
                    )
                }
            })


    }

    fun timeout(heyConfig: HeyConfig, protocol: String?, name: String?, retryCount: Int): Int {

        val loogger = Logger2(heyConfig.logLevel)
        heyConfig.logHook?.let {
            loogger.addHook(it)
        }

        synchronized(this) {
            loadData(heyConfig.context, loogger)
        }

        // A null name or protocol becomes the text "null" in the key, e.g. name "api" with a null
        // protocol looks up "api_null".
        val k: String? = "${name}_${protocol}"

        val list = timeoutEntitiesMap?.get(k)

        return when (list.isNullOrEmpty()) {
            true -> {
                -1
            }
            else -> {
                algorithm(list[0], retryCount)
            }
        }
    }
}
