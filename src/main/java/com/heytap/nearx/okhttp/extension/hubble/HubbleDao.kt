/*
 * Stores per-key network statistics as HubbleEntity rows in a SQLite database through TapDatabase,
 * shared process-wide as a lazily created singleton. initContext must run before the database
 * property is first read. That property is lazy, so if context is still null on first access it
 * stays null, and every operation quietly does nothing or returns an empty list.
 * updateHubbleEntity merges a new sample into the stored row for its key inside one transaction,
 * then asks the check strategy whether to push data. Exceptions from every database operation are
 * logged and swallowed.
 */
package com.heytap.nearx.okhttp.extension.hubble

import android.annotation.SuppressLint
import android.content.Context
import com.heytap.baselib.database.DbConfig
import com.heytap.baselib.database.IDbTransactionCallback
import com.heytap.baselib.database.ITapDatabase
import com.heytap.baselib.database.TapDatabase
import com.heytap.baselib.database.param.QueryParam
import com.heytap.common.Logger2
import com.heytap.nearx.okhttp.extension.hubble.weaknet.WeakNetDetectManager
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatConfig

class HubbleDao(val logger: Logger2) {
    companion object {
        const val DB_NAME: String = "hubble.db"
        const val DB_VERSION = 1

        /**
         * Only the application context is kept (see initContext), which is why the static-field
         * leak warning is suppressed; Volatile makes the double-checked locking in getDataBase see
         * a fully built instance.
         */
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var DATABASE: HubbleDao? = null

        /**
         * Clears the singleton, so the next getDataBase builds a new instance that needs
         * initContext again.
         */
        fun close() {
            DATABASE?.database?.close()
            DATABASE = null
        }

        /**
         * The second null check inside the lock keeps concurrent first callers from each creating
         * an instance.
         */
        fun getDataBase(logger: Logger2): HubbleDao? {
            if (DATABASE == null) {
                synchronized(HubbleDao::class.java) {
                    if (DATABASE == null) {
                        return HubbleDao(logger).also { DATABASE = it }
                    }
                }
            }
            return DATABASE
        }
    }

    private var context: Context? = null
    private var heyCenter: HeyCenter? = null
    private var statConfig: HttpStatConfig? = null

    /**
     * lazy caches its first result, including null, so a later initContext does not create the
     * database.
     */
    val database: TapDatabase? by lazy {
        context?.let { TapDatabase(it, DbConfig(DB_NAME, DB_VERSION, arrayOf(HubbleEntity::class.java))) }
    }

    private val daoCheckStrategy: IDaoCheckStrategy = HubbleDaoCheckStrategy(this)

    /**
     * A missing database and a query exception both yield an empty list, so callers cannot tell an
     * empty table from a failure.
     */
    fun getAllHubbleList(): List<HubbleEntity> {
        val list: List<HubbleEntity>?
        try {
            list = database?.query(
                QueryParam(),
                HubbleEntity::class.java
            )
        } catch (e: Exception) {
            logger.error("HubbleLog", "HubbleDao: getAllHubbleList sqlite error")
            return emptyList()
        }
        return list ?: emptyList<HubbleEntity>()
    }

    /**
     * The key is passed as a bound selection argument rather than spliced into the SQL.
     */
    fun getHubbleEntityByKey(key: String): List<HubbleEntity> {
        val list: List<HubbleEntity>?
        try {
            list = database?.query(
                QueryParam(
                    selection = "key = ?", selectionArgs = arrayOf(key)
                ), HubbleEntity::class.java
            )
        } catch (e: Exception) {
            logger.error("HubbleLog", "HubbleDao: getHubbleEntityByKey sqlite error")
            return emptyList()
        }
        return list ?: emptyList<HubbleEntity>()
    }

    /**
     * The whole list is written in one transaction; rows that conflict with existing ones replace
     * them instead of failing the batch.
     */
    fun addHubbleList(hubbleList: List<HubbleEntity>) {
        try {
            database?.doTransaction(object : IDbTransactionCallback {
                override fun onTransaction(db: ITapDatabase): Boolean {
                    db.insert(
                        data = hubbleList,
                        insertType = ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT
                    )
                    return true
                }
            })
        } catch (e: Exception) {
            logger.error("HubbleLog", "HubbleDao: addHubbleList sqlite error")
        }
    }

    fun dropAllHubbleData() {
        try {
            database?.doTransaction(object : IDbTransactionCallback {
                override fun onTransaction(db: ITapDatabase): Boolean {
                    db.delete("", HubbleEntity::class.java)
                    return true
                }
            })
        } catch (e: Exception) {
            logger.error("HubbleLog", "HubbleDao: dropAllHubbleData sqlite error")
        }
    }

    /**
     * Only the first context is kept, while heyCenter and statConfig are replaced on every call.
     */
    fun initContext(context: Context, heyCenter: HeyCenter, statConfig: HttpStatConfig ) {
        if (this.context == null) {
            this.context = context.applicationContext
        }

        this.heyCenter = heyCenter
        this.statConfig = statConfig
    }

    fun updateHubbleEntity(newEntity: HubbleEntity) {
        // Skips when the manager is missing as well as when hubble is off, since a null result is
        // also not true.
        if (WeakNetDetectManager.getInstance(logger)?.isHubbleOpen != true) {
            return
        }
        logger.debug("HubbleLog", "HubbleDao: updateHubbleEntity")
        try {
            val key = newEntity.key
            database?.doTransaction(object : IDbTransactionCallback {
                override fun onTransaction(db: ITapDatabase): Boolean {
                    // Only the first matching row is merged; a key with no stored row takes the
                    // new entity as is.
                    val oldHubbleList = getHubbleEntityByKey(key)
                    val oldHubbleEntity: HubbleEntity
                    if (oldHubbleList.isEmpty()) {
                        oldHubbleEntity = newEntity
                    } else {
                        // replace the stored row with one that adds the new counters to the old ones
                        db.delete("key = '${key.replace("'", "''")}'", HubbleEntity::class.java)
                        // Counts and total times are summed, max keeps the larger value and min
                        // the smaller; e.g. stored dns min/max 40/120 ms and new 25/90 ms give
                        // 25/120 ms.
                        oldHubbleEntity = oldHubbleList[0].apply {
                            dns_cnt += newEntity.dns_cnt
                            dns_fail_cnt += newEntity.dns_fail_cnt
                            dns_suc_cnt += newEntity.dns_suc_cnt
                            dns_tm += newEntity.dns_tm
                            if (dns_max_tm < newEntity.dns_max_tm) {
                                dns_max_tm = newEntity.dns_max_tm
                            }
                            if (dns_min_tm > newEntity.dns_min_tm) {
                                dns_min_tm = newEntity.dns_min_tm
                            }
                            connect_cnt += newEntity.connect_cnt
                            connect_fail_cnt += newEntity.connect_fail_cnt
                            connect_suc_cnt += newEntity.connect_suc_cnt
                            connect_session_cnt += newEntity.connect_session_cnt
                            connect_tm += newEntity.connect_tm
                            if (connect_max_tm < newEntity.connect_max_tm) {
                                connect_max_tm = newEntity.connect_max_tm
                            }
                            if (connect_min_tm > newEntity.connect_min_tm) {
                                connect_min_tm = newEntity.connect_min_tm
                            }
                            // Connect and call latency buckets are plain counters, so merging adds
                            // them.
                            connect_300ms_cnt += newEntity.connect_300ms_cnt
                            connect_500ms_cnt += newEntity.connect_500ms_cnt
                            connect_1s_cnt += newEntity.connect_1s_cnt
                            connect_3s_cnt += newEntity.connect_3s_cnt
                            header_cnt += newEntity.header_cnt
                            header_suc_cnt += newEntity.header_suc_cnt
                            header_tm += newEntity.header_tm
                            call_cnt += newEntity.call_cnt
                            call_suc_cnt += newEntity.call_suc_cnt
                            call_tm += newEntity.call_tm
                            call_300ms_cnt += newEntity.call_300ms_cnt
                            call_500ms_cnt += newEntity.call_500ms_cnt
                            call_1s_cnt += newEntity.call_1s_cnt
                            call_3s_cnt += newEntity.call_3s_cnt
                        }
                    }
                    // Writes either the merged row, after the old one was deleted, or the first
                    // sample for this key.
                    db.insert(
                        data = listOf(oldHubbleEntity),
                        insertType = ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT
                    )
                    // Runs inside the transaction after every update, passing whatever context,
                    // heyCenter and statConfig initContext stored, which may be null.
                    daoCheckStrategy.checkIfNeedPushData(context, heyCenter, statConfig, logger)
                    return true
                }
            })
        } catch (e: Exception) {
            // Any exception from the transaction or the push check ends up here and the sample is
            // not retried.
            logger.error("HubbleLog", "HubbleDao: updateDnUnitSet sqlite error")
        }
    }
}
