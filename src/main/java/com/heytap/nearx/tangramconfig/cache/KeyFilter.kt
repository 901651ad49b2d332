/*
 * Holds one registered key set with its creation time and decides whether an incoming key list is
 * already covered by it, removing covered keys from that list in place so the caller keeps only
 * the rest.
 */
package com.heytap.nearx.tangramconfig.cache

import java.util.concurrent.CopyOnWriteArrayList

class KeyFilter(private val keyList: List<String> = CopyOnWriteArrayList()) {

    // 创建时间属性
    private val createdTime: Long = System.currentTimeMillis()

    fun matchAndConsume(keys: CopyOnWriteArrayList<String>): Boolean {
        val listA = keyList
        val listB = keys
        // 两个列表大小相同时，列表A的成员全部在列表B中则返回true，否则返回false
        if (listA.size == listB.size) {
            for (i in listA.indices) {
                if (!listB.contains(listA[i])) {
                    return false
                }
            }
            return true
        }

        // 先判断列表A的所有成员是否都在列表B中
        val contains = listB.containsAll(listA)
        if (contains) {
            // 如果列表A的所有成员都在列表B中，则将列表A的成员从列表B中删除
            val filter = listA.map { it }
            listB.removeAll(filter)
            return listB.size == 0
        }

        // 列表B的所有成员都在列表A中，视为已存在
        val contains2 = listA.containsAll(listB)
        if (contains2) {
            return true
        }

        // 部分重合：需要把交集里的key从列表B里移除
        // 使用集合操作求出列表A和列表B的交集
        val intersection = listB intersect listA.toSet()
        // 如果交集不为空，则从列表B中删除交集中的成员
        if (intersection.isNotEmpty()) {
            listB.removeAll(intersection)
        }
        return false

    }

    fun getCreatedTime(): Long {
        return createdTime
    }
}
