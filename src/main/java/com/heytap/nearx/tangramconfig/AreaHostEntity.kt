/*
 * Holds one region record of country code, host, area, tag and a mutable state, with the first
 * four fields tagged by FieldIndex indexes. Equality, hashing and the string form all use all five
 * values, so two records differing only in state are unequal.
 */
package com.heytap.nearx.tangramconfig

import com.heytap.nearx.tangramconfig.anotation.FieldIndex

class AreaHostEntity
/**
 * @param countryCode 当前区域
 * @param host        该区域对应的host
 */
constructor(@field:FieldIndex(index = 2) val countryCode: String? = "",
            @field:FieldIndex(index = 1) val host: String = "",
            @field:FieldIndex(index = 3) val area: String = "",
            @field:FieldIndex(index = 4) val tag: String = "",
            var state: Int = 0) {

    // Delegates to the primary constructor with an empty tag, for callers that have no tag.
    constructor(countryCode: String? = "", host: String = "", area: String = "", state: Int = 0)
        : this(countryCode, host, area, "", state)

    override fun hashCode(): Int {
        // Combines the five values with the usual multiply-by-31 chain; a null countryCode
        // contributes 0.
        return ((((countryCode?.hashCode() ?: 0) * 31 + host.hashCode()) * 31 + area.hashCode()) * 31 + tag.hashCode()) * 31 + state.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AreaHostEntity) return false

        if (countryCode != other.countryCode) return false
        if (host != other.host) return false
        if (area != other.area) return false
        if (tag != other.tag) return false
        return state == other.state
    }

    override fun toString(): String {
        return ("AreaHostEntity(countryCode=" + countryCode + ", host="
                + host + ", area=" + area + ", tag=" + tag + ", state="
                + state + ")")
    }
}
