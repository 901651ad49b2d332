/*
 * Holds one parsed command segment: code, version and remaining fields.
 */
package com.heytap.httpdns.gslb

data class CommandInfo(val cmd: Int, val version: Long, val args: List<String>?)
