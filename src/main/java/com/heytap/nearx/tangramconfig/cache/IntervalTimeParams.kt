/*
 * Holds the parsed interval settings as mutable numbers, all starting at zero.
 */
package com.heytap.nearx.tangramconfig.cache

internal data class IntervalTimeParams(
    var decentralizedSwitch: Long = 0,
    var intervalRandom: Long = 0,
    var maxInterval: Long = 0,
    var discreteTime1: Long = 0,
    var discreteTime2: Long = 0
)
