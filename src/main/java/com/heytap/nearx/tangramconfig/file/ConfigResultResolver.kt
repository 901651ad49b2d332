/*
 * Turns query results into the value the caller asked for. The default resolver uses the query's
 * raw value when the list is null or empty. It returns the whole list when the return type is
 * exactly List, and otherwise the first element, or null.
 */
package com.heytap.nearx.tangramconfig.file

import com.heytap.nearx.tangramconfig.bean.QueryParams

interface ConfigResultResolver {
    fun <ResultT, ReturnT> resolveResult(queryParams: QueryParams, list: List<ResultT>?): ReturnT?

    companion object {
        val defaultResolver = object : ConfigResultResolver {
            // A value that is not a list is wrapped as a one-element list, so a raw value of "x"
            // yields ["x"]; null stays null.
            private fun <T> toList(result: Any?): List<T>? {
                return if (result == null) {
                    null
                } else if (result is List<*>) {
                    result as List<T>
                } else result.run { listOf(result) as List<T> }
            }

            override fun <ResultT, ReturnT> resolveResult(queryParams: QueryParams, list: List<ResultT>?): ReturnT? {
                val configList = if (list == null || list.isEmpty()) {
                    toList<ResultT>(queryParams.raw)
                } else list
                return if (List::class.java == queryParams.returnType) {
                    configList as ReturnT?
                } else if (configList == null || configList.isEmpty()) {
                    null
                } else {
                    return configList[0] as ReturnT
                }
            }
        }
    }
}
