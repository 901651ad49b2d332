/*
 * Concrete Room database for the stat_info table. It builds one StatDao_Impl on first request,
 * empties the table on demand, and supplies an open helper whose delegate creates, drops, opens
 * and validates the schema. When the database opens, the delegate stores the live handle and
 * starts invalidation tracking before any user callback runs. Validation compares the expected
 * column layout with what SQLite reports and returns both layouts when they differ.
 */
package com.hihonor.hm.common.report.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.StatDao;
import unnamed.StatDao_Impl;

public final class StatDatabase_Impl extends StatDatabase {
    /**
     * Volatile so that the unlocked first read in getStatDao sees a fully constructed instance.
     */
    public volatile StatDao_Impl _statDao;

    @Override
    public final StatDao getStatDao() {
        StatDao_Impl statDao_impl;
        // Double-checked locking: this first check skips the lock once the DAO exists, and the
        // second check under the lock stops two threads that both saw null from each building a
        // DAO.
        if (this._statDao != null) {
            return this._statDao;
        }
        synchronized (this) {
            if (this._statDao == null) {
                this._statDao = new StatDao_Impl(this);
            }
            statDao_impl = this._statDao;
        }
        return statDao_impl;
    }

    @Override
    public final void clearAllTables() {
        // Throws unless main-thread queries are allowed, because the delete, checkpoint and VACUUM
        // below block on disk I/O.
        assertNotMainThread();
        SupportSQLiteDatabase supportSQLiteDatabase = getOpenHelper().getWritableDatabase();
        try {
            // If execSQL throws, setTransactionSuccessful is skipped and endTransaction rolls the
            // delete back.
            beginTransaction();
            supportSQLiteDatabase.execSQL("DELETE FROM `stat_info`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // Once the transaction has ended, a full WAL checkpoint moves pending pages into the
            // main file and VACUUM reclaims the freed space. VACUUM cannot run inside a
            // transaction, so it is skipped while an outer one is still open.
            supportSQLiteDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!supportSQLiteDatabase.inTransaction()) {
                supportSQLiteDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // No views and no view-to-table mappings, so the tracker watches only stat_info.
        HashMap<String, String> hashMap = new HashMap<>(0);
        HashMap<String, Set<String>> hashMap2 = new HashMap<>(0);
        return new InvalidationTracker(this, hashMap, hashMap2, "stat_info");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(1) {
            @Override
            public final void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Must match onValidateSchema column for column: id is the autoincrement key, and
                // dimension is the only nullable column.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `stat_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` TEXT NOT NULL, `serviceTag` TEXT NOT NULL, `eventId` TEXT NOT NULL, `dimension` TEXT, `statObj` TEXT NOT NULL, `statMethod` TEXT NOT NULL, `statValue` INTEGER NOT NULL)");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the schema identity hash that RoomOpenHelper compares on later opens. It
                // is the same string passed to the RoomOpenHelper constructor below.
                supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '36001b917cfe3de04b3cb0581ecdb941')");
            }

            @Override
            public final void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Runs on destructive migration. It drops the table, then notifies each registered
                // callback, and mCallbacks may be null when none were added.
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `stat_info`");
                if (StatDatabase_Impl.this.mCallbacks != null) {
                    int size = StatDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        StatDatabase_Impl.this.mCallbacks.get(i).onDestructiveMigration(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public final void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                if (StatDatabase_Impl.this.mCallbacks != null) {
                    int size = StatDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        StatDatabase_Impl.this.mCallbacks.get(i).onCreate(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public final void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Done before the callbacks, so that any query they issue finds mDatabase set and
                // the invalidation tracker initialised.
                StatDatabase_Impl.this.mDatabase = supportSQLiteDatabase;
                StatDatabase_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                if (StatDatabase_Impl.this.mCallbacks != null) {
                    int size = StatDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        StatDatabase_Impl.this.mCallbacks.get(i).onOpen(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Expected columns: name, type, not-null flag, and primary-key position (1 for id,
                // 0 for every other column), with no default value.
                HashMap<String, TableInfo.Column> hashMap = new HashMap<>(8);
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, 1));
                hashMap.put("serviceTag", new TableInfo.Column("serviceTag", "TEXT", true, 0, null, 1));
                hashMap.put("eventId", new TableInfo.Column("eventId", "TEXT", true, 0, null, 1));
                hashMap.put("dimension", new TableInfo.Column("dimension", "TEXT", false, 0, null, 1));
                hashMap.put("statObj", new TableInfo.Column("statObj", "TEXT", true, 0, null, 1));
                hashMap.put("statMethod", new TableInfo.Column("statMethod", "TEXT", true, 0, null, 1));
                hashMap.put("statValue", new TableInfo.Column("statValue", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> hashSet = new HashSet<>(0);
                HashSet<TableInfo.Index> hashSet2 = new HashSet<>(0);
                TableInfo tableInfo = new TableInfo("stat_info", hashMap, hashSet, hashSet2);
                // Reads the table's actual columns, foreign keys and indices from SQLite. A
                // mismatch, such as dimension being NOT NULL on disk, returns false together with
                // both layouts.
                TableInfo read = TableInfo.read(supportSQLiteDatabase, "stat_info");
                if (tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "stat_info(com.hihonor.hm.common.report.db.entity.StatInfo).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
            }

            @Override
            public final void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Clears full-text-search sync triggers before migration steps run, although this
                // schema declares no FTS table.
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
            }

            @Override
            public final void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            }
        }, "36001b917cfe3de04b3cb0581ecdb941", "17b6fe205748f4c5c0e71b894dc230d6");
        // RoomOpenHelper is set as the callback, so the delegate above runs when the database is
        // created, upgraded or opened.
        return databaseConfiguration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context).name(databaseConfiguration.name).callback(roomOpenHelper).build());
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // StatDao maps to an empty list because it declares no converter that has to be supplied
        // when the database is built.
        HashMap hashMap = new HashMap();
        hashMap.put(StatDao.class, Collections.emptyList());
        return hashMap;
    }
}
