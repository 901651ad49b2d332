/*
 * Turns TAP-GSLB header values into version-tagged commands and applies them to the request's
 * host. Applied versions and a per-host force-local-DNS flag are kept in SharedPreferences.
 * handleGslbHeader normalizes the URL and skips hosts that already have a batch running, then
 * hands work to the executor. runCommands claims the host, and executeCommands parses and sorts
 * the segments, feeds them to a CommandQueue and runs global commands before host commands. A
 * version is saved only after its command reports success, and buildHeaders sends the stored
 * versions and flag on outgoing requests.
 */
package com.heytap.httpdns.gslb

import android.content.SharedPreferences
import com.heytap.common.net.Protocol
import com.heytap.common.utils.Numbers
import com.heytap.common.utils.TimeProvider
import com.heytap.httpdns.HttpDnsManager
import java.net.URL
import java.util.concurrent.ConcurrentHashMap

/**
 * HTTPDNS 控制指令处理流程
 *
 * GSLB 返回的 response header中，设置 TAP-GSLB 来传递针对具体host(目的站点)控制指令，各指令以 ";" 分隔，每条指令格式如下：
 * CMD,版本号,Arg1,Arg2...
 *
 * 几个控制指令：
 * CMD_RESET_DN_UNIT_SET_1
 * CMD_FORCE_LOCAL_DNS_2       强制当前 host 使用本地 local dns 解析
 * CMD_RESET_IP_LIST_3
 * CMD_DIRECT_DN_UNIT_SET_4    指定当前 host 通过 http 发送 httpdns 请求
 * CMD_RESET_DN_LIST_5
 * CMD_RESUME_HTTP_DNS_6       当前 host 恢复使用 httpdns 请求
 *
 * 版本号由局部版本号(host 版本号)和全局版本号构成，请求时以 "host版本号,全局版本号" 发送;
 * 参数 args 以数组列表方式依次展开
 */
class GslbCommandHandler(private val httpDnsCore: HttpDnsManager) {

    companion object {

        /**
         * Host versions are stored under this prefix plus the host, e.g.
         * "gslb_cmd_ver_host_a.example"; a missing key reads as 0.
         */
        private const val HOST_VERSION_PREFIX = "gslb_cmd_ver_host_"
        private const val GLOBAL_VERSION_KEY = "gslb_cmd_ver_global"

        private const val GLOBAL_EXEC_TIME_KEY = "gslb_cmd_ver_global_exec_time"

        private const val CMD_COMP_FIELD_SEPARATOR = ","
        private const val CMD_SEGMENT_SEPARATOR = ";"


        fun getGlobalVersionKey(): String {
            return GLOBAL_VERSION_KEY
        }

        fun getHostVersionKeyPrefix(): String {
            return HOST_VERSION_PREFIX
        }

        private fun commandName(cmd: Int): String {
            return when (cmd) {
                1 -> "CMD_RESET_DN_UNIT_SET_1"
                2 -> "CMD_FORCE_LOCAL_DNS_2"
                3 -> "CMD_RESET_IP_LIST_3"
                4 -> "CMD_DIRECT_DN_UNIT_SET_4"
                5 -> "CMD_RESET_DN_LIST_5"
                6 -> "CMD_RESUME_HTTP_DNS_6"
                else -> cmd.toString()
            }
        }
    }

    private val deviceResource = httpDnsCore.dnsTool
    private val logger = deviceResource.logger
    private val executor = deviceResource.executor

    private val prefs = deviceResource.sharedPreferences

    /**
     * Maps host to the header value whose batch is executing, so one host never runs two batches
     * at once.
     */
    private val hostCommandRunning = ConcurrentHashMap<String, String>()

    /**
     * Serializes global commands across hosts, so refreshes and global version writes from
     * different batches do not interleave.
     */
    private val lock = Any()

    fun getGlobalVersion(): Long {
        return prefs.getLong(GLOBAL_VERSION_KEY, 0L)
    }

    fun saveHostVersion(preferences: SharedPreferences, host: String, version: Long) {
        preferences.edit().putLong(getHostVersionKeyPrefix() + host, version).apply()
    }

    fun getHostVersion(host: String): Long {
        return prefs.getLong(getHostVersionKeyPrefix() + host, 0L)
    }

    fun saveGlobalVersion(preferences: SharedPreferences, version: Long) {
        preferences.edit().putLong(getGlobalVersionKey(), version).apply()
    }

    /**
     * Only command 5 acts here. Its version is saved only if refreshWithCallback returns true, so
     * a failed refresh keeps the old global version.
     */
    private fun handleGlobalCommand(host: String, info: CommandInfo) {
        logger.debug("Glsb Command Handler", "execute Global Command:${commandName(info.cmd)} info:$info")
        synchronized(lock) {
            when (info.cmd) {
                5 -> {
                    if (httpDnsCore.refreshWithCallback(true, true)) {
                        saveGlobalVersion(prefs, info.version)
                    }
                }
            }
        }
    }

    /**
     * Hosts outside the white list are skipped. An unknown command, or a handler returning false,
     * leaves the host version unchanged.
     */
    private fun handleHostCommand(host: String, info: CommandInfo) {
        if (!httpDnsCore.isWhiteListed(host)) {
            logger.debug("Glsb Command Handler", "ignore host cmd by not in the white list")
            return
        }
        logger.debug("Glsb Command Handler", "will execute host cmd:${commandName(info.cmd)} info:$info")
        var result = false
        when (info.cmd) {
            1 -> {
                // CMD_RESET_DN_UNIT_SET_1
                result = httpDnsCore.prefetchHost(host, true)
            }
            2 -> {
                // CMD_FORCE_LOCAL_DNS_2
                result = true
                // executeCommands and buildHeaders both read this per-host flag.
                prefs.edit().putBoolean("gslb_force_local_dns_$host", true).apply()
            }
            3 -> {
                // CMD_RESET_IP_LIST_3
                result = httpDnsCore.lookupHost(host, true)
            }
            4 -> {
                // CMD_DIRECT_DN_UNIT_SET_4
                if (Numbers.orZero(info.args?.size) < 3) {
                    return
                }
                val args = info.args
                val ttl = Numbers.toIntOrZero(args!![0])
                // Expiry is one hour after now, in milliseconds.
                val expiredPeriod = TimeProvider.currentTimeMillis() + 60 * 60 * 1000L
                result = httpDnsCore.resolveDnUnit(
                    host, ttl, expiredPeriod,
                    Protocol.TYPE_HTTP.value.toString(), true)
            }
            6 -> {
                // CMD_RESUME_HTTP_DNS_6
                result = true
                prefs.edit().putBoolean("gslb_force_local_dns_$host", false).apply()
            }
        }
        if (result) {
            saveHostVersion(prefs, host, info.version)
        }
    }

    /**
     * TAP-GSLB = "CMD,版本号,Arg1,Arg2...;CMD,版本号,Arg1,Arg2..."
     */
    private fun executeCommands(url: URL?, cmdArr: List<String>) {
        // A null url gives an empty host.
        val host = url?.host ?: ""

        val forceLocalDns = prefs.getBoolean("gslb_force_local_dns_$host", false)

        logger.debug("Glsb Command Handler", "origin commands is $cmdArr")

        logger.debug("Glsb Command Handler",
            "forceLocalDns status: $forceLocalDns, hostVersion:${getHostVersion(host)}, global version:${getGlobalVersion()}")

        // Receives the stored host and global versions, the host, and whether httpdns is allowed,
        // which is false while local DNS is forced.
        val cmdQueue = CommandQueue(getHostVersion(host),
            getGlobalVersion(), host, !forceLocalDns)

        val segments = arrayListOf<CommandInfo?>()
        for (str in cmdArr) {
            // Trailing empty fields are dropped, e.g. "2,5," gives ["2","5"].
            val arr = str.split(Regex(CMD_COMP_FIELD_SEPARATOR)).dropLastWhile { it.isEmpty() }
            // Needs at least two fields with a numeric code and version. "3,12,a" gives
            // CommandInfo(3, 12, ["a"]), while "x,1" or "3, 12" (leading space) gives null and is
            // discarded below.
            val segment = if (arr.size >= 2 && arr[0].toIntOrNull() != null && arr[1].toLongOrNull() != null) CommandInfo(arr[0].toInt(), arr[1].toLong(), arr.drop(2)) else null
            segments.add(segment)
        }

        // Applied in ascending version order; the sort is stable, so equal versions keep header
        // order.
        segments.filterNotNull().sortedWith(CommandComparator()).forEach {
            cmdQueue.add(it)
        }

        val globalCommands = cmdQueue.globalCommands()

        logger.debug("Glsb Command Handler", "available global commands is $globalCommands")

        // All global commands run before any host command in this batch.
        globalCommands.forEach { cmd ->
            handleGlobalCommand(host, cmd)
        }

        val hostCommands = cmdQueue.hostCommands()

        logger.debug("Glsb Command Handler", "available host commands is $hostCommands")

        hostCommands.forEach { cmd ->
            handleHostCommand(host, cmd)
        }
    }

    private class CommandComparator : Comparator<CommandInfo> {
        override fun compare(left: CommandInfo, right: CommandInfo): Int {
            return compareValues(left.version, right.version)
        }
    }

    fun handleGslbHeader(url: String?, headerValue: String) {
        if (url.isNullOrEmpty()) {
            return
        }
        val uri = if (url.startsWith("https://") || url.startsWith("http://")) {
            URL(url)
        } else {
            URL("https://$url")
        }
        val host = uri.host
        val dnName = host ?: ""
        //CMD,版本号,ARG1,ARG2;CMD,版本号,ARG1,ARG2;.....
        val cmdArr = headerValue.split(CMD_SEGMENT_SEPARATOR)
        if (cmdArr.isEmpty() || dnName.isEmpty()) {
            logger.debug("Glsb Command Handler", "gslb headerValue or host is null or empty ")
            return
        }
        // An early, non-atomic skip; putIfAbsent in runCommands is the guard that decides.
        if (hostCommandRunning.containsKey(dnName)) {
            val cmd = hostCommandRunning[dnName]
            logger.debug("Glsb Command Handler", "$dnName gslb cmd:$cmd is running")
            return
        }
        executor.execute {
            runCommands(dnName, headerValue, uri, cmdArr)
        }
    }

    private fun runCommands(dnName: String, headerValue: String, uri: URL, cmdArr: List<String>) {
        //避免并发执行同个 host 指令
        val cmd = hostCommandRunning.putIfAbsent(dnName, headerValue)
        if (cmd == null || cmd.isEmpty()) {
            try {
                executeCommands(uri, cmdArr)
            } finally {
                // Releases the claim even when a command throws, so the host is not blocked for
                // good.
                hostCommandRunning.remove(dnName)
            }
        }
    }

    /**
     * Sends "hostVersion,globalVersion", e.g. "3,9", or "0,0" when nothing is stored. LOCAL-DNS is
     * added only while the host's flag is set.
     */
    fun buildHeaders(host: String): Map<String, String> {
        val headers = mutableMapOf<String, String>()
        headers["TAP-GSLB"] = ""
        headers["TAP-GSLB"] = "${getHostVersion(host)},${getGlobalVersion()}"
        // host级别需要设置ForceLocalDns
        if (prefs.getBoolean("gslb_force_local_dns_$host", false)) {
            headers["LOCAL-DNS"] = "1"
        }
        return headers
    }

}
