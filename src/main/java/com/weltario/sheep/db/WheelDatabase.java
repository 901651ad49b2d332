/*
 * Room database for the plan tables, built once per process and shared by all callers; planDao is
 * its only access point. Room generates the implementation of this abstract class and of planDao.
 */
package com.weltario.sheep.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.weltario.sheep.entity.plan.Plan;
import com.weltario.sheep.entity.plan.PlanFocusRecord;
import com.weltario.sheep.entity.plan.PlanRecord;
import com.weltario.sheep.entity.plan.PlanReminder;

/**
 * 计划数据库。计划页面在主线程直接读写，所以允许主线程查询。
 */
@Database(entities = {Plan.class, PlanRecord.class, PlanFocusRecord.class, PlanReminder.class},
        version = 1, exportSchema = false)
public abstract class WheelDatabase extends RoomDatabase {

    private static final String DB_NAME = "wheel.db";
    private static volatile WheelDatabase instance;

    public abstract PlanDao planDao();

    public static WheelDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (WheelDatabase.class) {
                if (instance == null) {
                    // allowMainThreadQueries turns off Room's check that throws when a query runs
                    // on the main thread. With exportSchema false, Room writes no schema JSON for
                    // version 1.
                    instance = Room.databaseBuilder(context.getApplicationContext(),
                                    WheelDatabase.class, DB_NAME)
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }
}
