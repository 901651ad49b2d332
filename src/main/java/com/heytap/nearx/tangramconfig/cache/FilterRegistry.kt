/*
 * Deduplicates config-key requests by keeping recently registered key sets as KeyFilter entries in
 * a copy-on-write list. registerFilter prunes entries past the timeout, then lets each entry
 * consume overlapping keys from the incoming list. It returns null when the keys are already
 * covered, and otherwise the keys still to fetch. removeMatchingFilters drops entries whose keys
 * match a given list.
 */
package com.heytap.nearx.tangramconfig.cache

import com.heytap.nearx.tangramconfig.CloudConfigCtrl
import java.util.concurrent.CopyOnWriteArrayList

class FilterRegistry(controller: CloudConfigCtrl) {

    /**
     * Entries older than 5000 ms are dropped by removeExpiredFilters; e.g. one created 6000 ms ago
     * is removed on the next registration.
     */
    private val timeoutMillis = 5000

    private val filters = CopyOnWriteArrayList<KeyFilter>()
    private val logger = controller.logger

    private fun logInfo(msg: Any, tag: String = "DataSource") =
        logger.debug(tag, msg.toString())

    /**
     * Synchronized so two callers cannot both see an empty registry and both add a filter; the
     * other two methods are unsynchronized and iterate over copy-on-write snapshots.
     */
    @Synchronized
    fun registerFilter(keys: List<String>): List<String>? {
        //空列表 直接丢弃
        if (keys.isEmpty()) {
            return null
        }
        try {
            logInfo("开始过滤 $keys 信息")
            val list = CopyOnWriteArrayList<String>()
            val list2 = keys.filterNot { it.isNullOrEmpty() }.map { it }
            list.addAll(list2)
            removeExpiredFilters()
            // With existing entries the incoming keys are not stored, and the returned list may be
            // shorter because matchAndConsume removes covered keys; e.g. registered [a,b] and
            // incoming [a,b,c] returns [c].
            if (filters.size > 0) {
                for (filter in filters) {
                    if (filter.matchAndConsume(list)) {
                        logInfo("已经存在 $keys 任务")
                        return null
                    }
                }
                logInfo("新增加筛选 $list 任务")
                return list.toList()
            } else {
                val keyFilter = KeyFilter(list)
                filters.add(keyFilter)
                logInfo("新增加 $keys 任务")
                // Expired filters are pruned before matching, here, or when a caller invokes
                // removeExpiredFilters directly.
                removeExpiredFilters()
                val list2 = CopyOnWriteArrayList<String>()
                val list3 = keys.filterNot { it.isNullOrEmpty() }.map { it }
                list2.addAll(list3)
                logInfo("新增加过滤 ${list2.toList().toString()} 任务")
                return list2.toList()
            }
        } catch (e: Throwable) {
            logInfo("未处理 $e 任务")
            logInfo("未处理 $keys 任务")
            // On any failure the original keys are returned unfiltered, so the caller fetches all
            // of them rather than none.
            return keys
        }
    }

    // 删除与这些key匹配的过滤任务
    fun removeMatchingFilters(keys: List<String>) {
        if (filters.size > 0) {
            try {
                val list = CopyOnWriteArrayList<String>()
                list.addAll(keys.map { it })
                // Removing while iterating works because CopyOnWriteArrayList iterates a snapshot;
                // each filter also consumes keys from the shared list, so later filters see fewer
                // keys.
                filters.forEach {
                    if (it.matchAndConsume(list)) {
                        logInfo("清除 ${keys} 任务")
                        filters.remove(it)
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    fun removeExpiredFilters() {
        if (filters.size > 0) {
            try {
                filters.forEach {
                    // Compares the entry's age with timeoutMillis using the wall clock at each
                    // check.
                    if (System.currentTimeMillis() - it.getCreatedTime() > timeoutMillis) {
                        logInfo("清除超时 ${it} 任务")
                        filters.remove(it)
                    }
                }
            } catch (e: Exception) {
            }
        }
    }
}
