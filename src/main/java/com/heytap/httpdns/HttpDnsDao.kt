/*
 * Stores HTTP DNS state in one local database: address records with their IP lists, domain unit
 * entries, server host lists and a domain white list. getInstance creates one shared instance,
 * names its database file and opens the TapDatabase before any query or update method can use it.
 * Every read binds its filter values as query arguments and returns null, an empty collection or
 * an empty map when an exception occurs. Every write runs its delete, insert or update steps
 * inside doTransaction, with where clauses built from escaped literals, and logs failures instead
 * of rethrowing them.
 */
package com.heytap.httpdns

import android.content.ContentValues
import android.content.Context
import android.database.DatabaseUtils
import com.heytap.baselib.database.DbConfig
import com.heytap.baselib.database.IDbTransactionCallback
import com.heytap.baselib.database.ITapDatabase
import com.heytap.baselib.database.TapDatabase
import com.heytap.baselib.database.param.QueryParam
import com.heytap.common.Logger
import com.heytap.common.bean.DnsType
import com.heytap.httpdns.dnsList.AddressInfo
import com.heytap.httpdns.domainUnit.DomainUnitEntity
import com.heytap.httpdns.serverHost.ServerHostInfo
import com.heytap.httpdns.whilteList.DomainWhiteEntity
import okhttp3.httpdns.IpInfo

/**
 * The constructor is private, so instances come only from getInstance; appIdSuffix only feeds
 * dbName.
 */
class HttpDnsDao private constructor(private val logger: Logger?, private val appIdSuffix: String?) {

    /**
     * Assigned in getInstance right after construction, while the class lock is held; every method
     * below reads it inside its own try block.
     */
    lateinit var database: TapDatabase

    companion object {

        /**
         * Volatile, so the double-checked read in getInstance sees a reference that another thread
         * published under the lock.
         */
        @Volatile
        private var instance: HttpDnsDao? = null

        /**
         * Only the first call's logger and dbSuffix take effect; later calls return the existing
         * instance and ignore their arguments.
         */
        fun getInstance(
            context: Context,
            logger: Logger? = null,
            dbSuffix: String? = "",
            appIdSuffix: String = ""
        ): HttpDnsDao {
            if (instance == null) {
                synchronized(HttpDnsDao::class.java) {
                    if (instance == null) {
                        // dbSuffix goes into the constructor's appIdSuffix slot, so it alone
                        // decides the file name built by dbName.
                        instance = HttpDnsDao(logger, dbSuffix)
                        // The database is opened with version 1 and the entity classes whose
                        // tables the methods below read and write.
                        instance!!.database =
                            TapDatabase(
                                context, DbConfig(
                                    instance!!.dbName,
                                    1,
                                    arrayOf(
                                        DomainUnitEntity::class.java,
                                        DomainWhiteEntity::class.java,
                                        ServerHostInfo::class.java,
                                        IpInfo::class.java,
                                        DomainUnitEntity::class.java,
                                        AddressInfo::class.java
                                    )
                                )
                            )

                    }
                }
            }
            return instance!!
        }
    }

    /**
     * Wraps the value's text in single quotes and doubles any embedded quote, so O'Brien becomes
     * 'O''Brien'; a null value becomes the quoted text 'null'.
     */
    private fun sqlLiteral(value: Any?): String = DatabaseUtils.sqlEscapeString(value.toString())

    /**
     * Computed once, on first access in getInstance: a null or empty suffix gives
     * net_okhttp_v3.db, while suffix x gives net_okhttp_v3_x.db.
     */
    val dbName by lazy {
        if (appIdSuffix.isNullOrEmpty()) {
            "net_okhttp_v3.db"
        } else {
            "net_okhttp_v3_$appIdSuffix.db"
        }
    }

    /**
     * Returns the first matching AddressInfo, with its IP list refilled from the IpInfo rows that
     * share the same host, dnsType and carrier.
     */
    fun queryAddressInfo(host: String, dnsType: DnsType, carrier: String): AddressInfo? {
        var result: AddressInfo? = null
        try {
            val queryParam = QueryParam(
                false, null, "host = ? AND dnsType = ? AND carrier = ?",
                arrayOf(host, dnsType.value().toString(), carrier), null, null, null, "10000"
            )
            val addressInfoList = database.query(queryParam, AddressInfo::class.java)
            // Only the first row is used, so any other row with the same key is ignored.
            result = addressInfoList?.firstOrNull()
            val ipList = queryIpInfoList(host, dnsType, carrier)

            // The stored list is replaced only when both the address row and the IP query result
            // exist; if the IP query fails, the address keeps the list it was loaded with.
            result?.ipList?.let {
                if (ipList != null) {
                    it.clear()
                    it.addAll(ipList)
                }
            }
        } catch (e: Exception) {
            logger?.w("HttpDnsDao", "queryAddressInfoList sqlite error")
            // Any failure, including one during the IP merge, discards a partly built result.
            result = null
        }

        return result
    }

    /**
     * Returns null both when the query fails and when the library returns no list, so callers
     * cannot tell the two apart.
     */
    fun queryIpInfoList(host: String, dnsType: DnsType, carrier: String): List<IpInfo>? {
        var result: List<IpInfo>? = null
        try {
            val queryParam = QueryParam(
                false, null, "host = ? AND dnsType = ? AND carrier = ?",
                arrayOf(host, dnsType.value().toString(), carrier), null, null, null, "10000"
            )
            result = database.query(queryParam, IpInfo::class.java)
        } catch (e: Exception) {
            logger?.w("HttpDnsDao", "queryIpInfoList sqlite error")
        }
        return result
    }

    /**
     * Groups every IpInfo row of one DNS type by host followed directly by carrier.
     */
    fun queryIpInfoMapByType(dnsType: DnsType): Map<String, List<IpInfo>> {
        var result: Map<String, List<IpInfo>> = emptyMap()
        try {
            val queryParam = QueryParam(
                false, null, "dnsType = ?",
                arrayOf(dnsType.value().toString()), null, null, null, "10000"
            )
            val list = database.query(queryParam, IpInfo::class.java)
            result = list?.groupBy {
                // The key has no separator, so host a.com with carrier cm gives a.comcm.
                it.host + it.carrier
            } ?: emptyMap()
        } catch (e: Exception) {
            logger?.w("HttpDnsDao", "queryIpInfoByType sqlite error")
        }
        return result
    }

    /**
     * Replaces one address and its IPs together: it first deletes the address rows with the same
     * host, carrier and dnsType, then inserts the new row.
     */
    fun updateAddressInfo(addressInfo: AddressInfo) {
        try {
            database.doTransaction(object : IDbTransactionCallback {
                override fun onTransaction(db: ITapDatabase): Boolean {
                    db.delete(
                        "host = ${sqlLiteral(addressInfo.host)} AND carrier = ${sqlLiteral(addressInfo.carrier)} AND dnsType = ${sqlLiteral(addressInfo.dnsType)}",
                        AddressInfo::class.java
                    )
                    db.insert(listOf(addressInfo), ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)

                    // The IP rows are cleared with the same key before the new ipList is written,
                    // so IPs that are no longer listed do not survive.
                    db.delete(
                        "host = ${sqlLiteral(addressInfo.host)} AND carrier = ${sqlLiteral(addressInfo.carrier)} AND dnsType = ${sqlLiteral(addressInfo.dnsType)}",
                        IpInfo::class.java
                    )
                    addressInfo.ipList.run {
                        db.insert(this, ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)
                    }

                    return true
                }
            })
        } catch (e: Exception) {
            logger?.w("HttpDnsDao", "updateAddressInfos sqlite error")
        }
    }

    /**
     * For each entry, deletes all IpInfo rows that share its host, carrier and dnsType, then
     * inserts the whole list in one step.
     */
    fun insertOrReplaceIpInfo(ipList: List<IpInfo>) {
        try {
            database.doTransaction(object : IDbTransactionCallback {
                override fun onTransaction(db: ITapDatabase): Boolean {
                    // Entries that share a key repeat the same delete, which then matches nothing;
                    // an empty list deletes nothing.
                    for (ipInfo in ipList) {
                        db.delete(
                            "host = ${sqlLiteral(ipInfo.host)} AND carrier = ${sqlLiteral(ipInfo.carrier)} AND dnsType = ${sqlLiteral(ipInfo.dnsType)}",
                            IpInfo::class.java
                        )
                    }
                    db.insert(ipList, ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)

                    return true
                }
            })
        } catch (e: Exception) {
            logger?.w("HttpDnsDao", "insertOrReplaceIpInfo sqlite error")
        }
    }

    /**
     * Returns an empty list both on failure and when nothing is found, unlike
     * queryServerListByHost, which returns null.
     */
    fun queryDomainUnits(host: String): List<DomainUnitEntity> {
        return try {
            val queryParam = QueryParam(
                false, null, "host = ?", arrayOf(host), null, null, null,
                "10000"
            )
            database.query(queryParam, DomainUnitEntity::class.java) ?: emptyList()
        } catch (e: Exception) {
            logger?.w("HttpDnsDao", "getDnUnitSet sqlite error")
            emptyList()
        }
    }

    /**
     * Matches on the presetHost column; returns null if the query throws.
     */
    fun queryServerListByHost(host: String): List<ServerHostInfo>? {
        var result: List<ServerHostInfo>? = null
        try {
            val queryParam = QueryParam(
                false, null, "presetHost = ?", arrayOf(host), null, null, null,
                "10000"
            )
            result = database.query(queryParam, ServerHostInfo::class.java)
        } catch (e: Exception) {
            logger?.w("HttpDnsDao", "queryServerListByHost sqlite error")
        }
        return result
    }

    /**
     * Has no filter, so it returns rows for every presetHost and carrier.
     */
    fun queryServerHostList(): List<ServerHostInfo>? {
        var result: List<ServerHostInfo>? = null
        try {
            result = database.query(
                QueryParam(false, null, null, null, null, null, null, "10000"),
                ServerHostInfo::class.java
            )
        } catch (e: Exception) {
            logger?.w("HttpDnsDao", "queryServerHostList sqlite error")
        }
        return result
    }

    /**
     * An empty aug deletes every unit of the host; a non-empty aug, for example host a.com with
     * aug g1, deletes only rows that match both values.
     */
    fun clearDomainUnits(host: String, aug: String) {
        try {
            database.doTransaction(object : IDbTransactionCallback {
                override fun onTransaction(db: ITapDatabase): Boolean {
                    val ret = db.delete(
                        if (aug.isNullOrEmpty()) {
                            "host = ${sqlLiteral(host)}"
                        } else {
                            "host=${sqlLiteral(host)} and aug=${sqlLiteral(aug)}"
                        }, DomainUnitEntity::class.java
                    )
                    logger?.i("HttpDnsDao", "updateDnUnitSet del ${host}: ${ret}")
                    return true
                }
            })
        } catch (e: Exception) {
            logger?.w("HttpDnsDao", "clearDnUnitSet sqlite error")
        }
    }

    /**
     * Applies the same host or host-plus-aug delete as clearDomainUnits, using setInfo's own aug,
     * then inserts setInfo in the same transaction.
     */
    fun updateDomainUnit(setInfo: DomainUnitEntity) {
        try {
            val host = setInfo.host
            database.doTransaction(object : IDbTransactionCallback {
                override fun onTransaction(db: ITapDatabase): Boolean {
                    val ret = db.delete(
                        if (setInfo.aug.isNullOrEmpty()) {
                            "host = ${sqlLiteral(host)}"
                        } else {
                            "host=${sqlLiteral(host)} and aug=${sqlLiteral(setInfo.aug)}"
                        }, DomainUnitEntity::class.java
                    )
                    val insert =
                        db.insert(listOf(setInfo), ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)
                    // Logs the delete count and only the first element of the insert result.
                    logger?.i(
                        "HttpDnsDao",
                        "updateDnUnitSet del ${setInfo}: ${ret} and insertRet:${insert?.firstOrNull()}"
                    )
                    return true
                }
            })
        } catch (e: Exception) {
            logger?.w("HttpDnsDao", "updateDnUnitSet sqlite error")
        }
    }

    /**
     * Replaces every server host stored under presetHost, whatever its carrier, with the given
     * list.
     */
    fun updateServerHostList(presetHost: String, carrier: String?, list: List<ServerHostInfo>) {
        try {
            database.doTransaction(object : IDbTransactionCallback {
                override fun onTransaction(db: ITapDatabase): Boolean {
                    db.delete("presetHost = ${sqlLiteral(presetHost)}", ServerHostInfo::class.java)
                    for (serverHost in list) {
                        // Changes the caller's objects in place: a null carrier is stored as an
                        // empty string on each entry before the insert.
                        serverHost.carrier = carrier.orEmpty()
                    }
                    db.insert(list, ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)
                    return true
                }
            })
        } catch (e: Exception) {
            logger?.w("HttpDnsDao", "updateServerHostList sqlite error")
        }
    }

    /**
     * Writes only the failure fields of rows already stored; rows with no match are not created
     * and their other columns stay as they were.
     */
    fun updateIpInfo(ipList: List<IpInfo>) {
        try {
            database.doTransaction(object : IDbTransactionCallback {
                override fun onTransaction(db: ITapDatabase): Boolean {
                    for (ipInfo in ipList) {
                        val values = ContentValues().apply {
                            put("failCount", ipInfo.failCount)
                            put("failTime", ipInfo.failTime)
                            put("failMsg", ipInfo.failMsg)
                        }
                        // A row matches only when host, carrier, dnsType, ip, port and dn_unit_set
                        // all agree with the entry.
                        val updateRet = db.update(
                            values,
                            "host = ${sqlLiteral(ipInfo.host)} AND carrier = ${sqlLiteral(ipInfo.carrier)} AND dnsType = ${sqlLiteral(ipInfo.dnsType)} AND ip = ${sqlLiteral(ipInfo.ip)} AND port = ${sqlLiteral(ipInfo.port)} AND dn_unit_set = ${sqlLiteral(ipInfo.dnUnitSet)}",
                            IpInfo::class.java
                        )
                        logger?.w("HttpDnsDao", "updateIpInfo $ipInfo result $updateRet")
                    }

                    return true
                }
            })
        } catch (e: Exception) {
            logger?.w("HttpDnsDao", "updateIpInfo sqlite error")
        }
    }

    /**
     * Runs a delete on the DomainWhiteEntity table before inserting dnList, both in one
     * transaction.
     */
    fun updateWhiteDomainList(dnList: List<DomainWhiteEntity>) {
        try {
            database.doTransaction(object : IDbTransactionCallback {
                override fun onTransaction(db: ITapDatabase): Boolean {
                    db.delete("", DomainWhiteEntity::class.java)
                    db.insert(dnList, ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)
                    return true
                }
            })
        } catch (e: Exception) {
            logger?.w("HttpDnsDao", "updateWhiteDomainList sqlite error")
        }
    }

    /**
     * Inserts without deleting first, so existing entries stay and conflicting ones are replaced.
     */
    fun addWhiteList(dnList: List<DomainWhiteEntity>) {
        try {
            database.doTransaction(object : IDbTransactionCallback {
                override fun onTransaction(db: ITapDatabase): Boolean {
                    db.insert(dnList, ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)
                    return true
                }
            })
        } catch (e: Exception) {
            logger?.w("HttpDnsDao", "addWhiteList sqlite error")
        }
    }

    /**
     * Reads the white list without a filter; a failure yields an empty list.
     */
    fun getWhiteDomainList(): List<DomainWhiteEntity> {
        return try {
            val queryParam = QueryParam(false, null, null, null, null, null, null, "10000")
            database.query(queryParam, DomainWhiteEntity::class.java) ?: emptyList()
        } catch (e: Exception) {
            logger?.w("HttpDnsDao", "getWhiteDomainList sqlite error")
            emptyList()
        }
    }
}
