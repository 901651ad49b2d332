/*
 * Room database declaration for a single StatInfo table, at schema version 1 and with no exported
 * schema. Column values pass through StatTypeConverters, and callers reach the rows through
 * getStatDao.
 */
package com.hihonor.hm.common.report.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.hihonor.hm.common.report.db.entity.StatInfo;

import unnamed.StatDao;
import unnamed.StatTypeConverters;

@Database(entities = {StatInfo.class}, version = 1, exportSchema = false)
@TypeConverters({StatTypeConverters.class})
public abstract class StatDatabase extends RoomDatabase {
    public static volatile StatDatabase instance;

    public abstract StatDao getStatDao();
}
