/*
 * Describes connection settings: an enable flag, a default protocol, per-host protocol overrides
 * and per-mode IP connect limits. The last two arrive as raw JSON strings. Those strings are
 * parsed into private fields by ipConnectTimes() and specifyHosts(). The lookup methods read only
 * those parsed fields, so they return nothing useful until parsing has run. json2Entry and
 * toString turn the four raw fields into JSON and back for caching.
 */
package com.heytap.nearx.okhttp.extension.connection

import androidx.annotation.Keep

import com.heytap.nearx.tangramconfig.anotation.FieldIndex

import org.json.JSONArray
import org.json.JSONObject

/**
 *@Description:链接映射表
 *
 **/
@Keep
data class ConnectionEntity(
    @FieldIndex(1)
    var enable: Int = 0,
    @FieldIndex(2)
    var protocol: String = ConnectionConfig.QUIC,
    @FieldIndex(3)
    var specify_hosts: String = "",
    @FieldIndex(4)
    var ipconnect_times_json: String = ""
) {

    /**
     * Parsed form of ipconnect_times_json; it stays null until ipConnectTimes() succeeds on a
     * non-empty string.
     */
    private var ipConnectTimes: IpConnectTimes? = null

    /**
     * Parsed form of specify_hosts; it is filled only by specifyHosts().
     */
    private var specifyHosts = mutableListOf<Host>()


    class Host(val host: String, val protocol: String)
    class IpConnectTimes(val tcp_max: Int, val quic_max: Int, val muti_race_max: Int)


    companion object {

        // Missing keys make the org.json getters throw. The enable value that toString writes as a
        // string still reads back, because getInt converts numeric strings.
        @JvmStatic
        fun json2Entry(json: JSONObject): ConnectionEntity {
            return ConnectionEntity().apply {
                enable = json.getInt("enable")
                protocol = json.getString("protocol")
                specify_hosts = json.getString("specify_hosts")
                ipconnect_times_json = json.getString("ipconnect_times_json")
                // Parsing right away means the entity is ready for lookups as soon as it is
                // returned.
                ipConnectTimes()
                specifyHosts()
            }
        }
    }

    /**
     * Equality and hash use only the four raw fields, not the parsed lists, to match equals below.
     */
    override fun hashCode(): Int {
        var result = enable.hashCode()
        result = 31 * result + protocol.hashCode()
        result = 31 * result + specify_hosts.hashCode()
        result = 31 * result + ipconnect_times_json.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConnectionEntity) return false
        if (enable != other.enable) return false
        if (protocol != other.protocol) return false
        if (specify_hosts != other.specify_hosts) return false
        if (ipconnect_times_json != other.ipconnect_times_json) return false
        return true
    }


    /**
     * This returns the first entry whose host equals the argument exactly. A null host matches
     * nothing, because Host.host is never null.
     */
    fun inSpecifyHosts(host: String?): Host? {
        var index = mutableListOf<Host>()
        specifyHosts.forEach {
            if (it.host == host) {
                index.add(it)
            }
        }
        if (index.isEmpty()) {
            return null
        }
        return index[0]
    }


    /**
     * Example: with {"tcp_max":2,"quic_max":1,"muti_race_max":3}, "quic" gives 1. A null or
     * unknown mode gives 0, and so does any mode before parsing.
     */
    fun ipConnectTimes(connectMode: String?): Int {
        if (ipConnectTimes == null) {
            return 0
        }
        when (connectMode) {
            ConnectionConfig.TCP -> return ipConnectTimes!!.tcp_max
            ConnectionConfig.QUIC -> return ipConnectTimes!!.quic_max
            ConnectionConfig.MUTI_RACE -> return ipConnectTimes!!.muti_race_max
        }
        return 0
    }

    fun ipConnectTimes(): IpConnectTimes? {
        // An empty string leaves the current parsed value untouched; malformed JSON or a missing
        // key throws a JSONException.
        if (ipconnect_times_json.isNotEmpty()) {
            val jsonObject = JSONObject(ipconnect_times_json)
            val tpc_max = jsonObject.getInt("tcp_max")
            val max = jsonObject.getInt("quic_max")
            val multi_max = jsonObject.getInt("muti_race_max")
            ipConnectTimes = IpConnectTimes(tpc_max, max, multi_max)
        }
        return ipConnectTimes
    }

    fun specifyHosts(): MutableList<Host> {
        // Each array element must have string "host" and "protocol" keys, or a JSONException is
        // thrown.
        if (specify_hosts.isNotEmpty()) {
            val jsonArray = JSONArray(specify_hosts)
            for (index in 0 until jsonArray.length()) {
                val jsonObject = jsonArray.getJSONObject(index)
                val host = jsonObject.getString("host")
                val protocol = jsonObject.getString("protocol")
                val t = Host(host, protocol)
                specifyHosts.add(t)
            }
        }
        return specifyHosts
    }


    /**
     * The enable value is written as a string.
     */
    override fun toString(): String {
        return JSONObject().apply {
            accumulate("enable", enable.toString())
            accumulate("protocol", protocol)
            accumulate("specify_hosts", specify_hosts)
            accumulate("ipconnect_times_json", ipconnect_times_json)

        }.toString()
    }

}
