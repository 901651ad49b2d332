/*
 * Rewrites separators and quoting, so x=1;y=2 becomes x:1,y:2.
 */
package com.heytap.nearx.track

fun String.normalizeParams(): String? {
    return replace("=", ":")
        .replace(";", ",")
        .replace("\"[", "[")
        .replace("]\"", "]")
        .replace("\\\"", "\"")
}
