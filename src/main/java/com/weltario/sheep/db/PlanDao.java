/*
 * Room access methods for four tables, plans, daily check-in records, focus records and reminders,
 * with the last three tied to a plan by planId. Inserts replace a row with the same key and return
 * its row id, and single-row queries return null when nothing matches. Each delete by planId
 * clears only its own table.
 */
package com.weltario.sheep.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.weltario.sheep.entity.plan.Plan;
import com.weltario.sheep.entity.plan.PlanFocusRecord;
import com.weltario.sheep.entity.plan.PlanRecord;
import com.weltario.sheep.entity.plan.PlanReminder;

import java.util.List;

@Dao
public interface PlanDao {

    // ===== 计划 =====

    /** 新增或覆盖（同 id）计划，返回行 id */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertPlan(Plan plan);

    @Query("SELECT * FROM plan WHERE id = :id LIMIT 1")
    Plan getPlanById(long id);

    @Query("SELECT * FROM plan ORDER BY id ASC")
    List<Plan> getAllPlans();

    /**
     * If several plans are marked default, the one with the lowest id wins.
     */
    @Query("SELECT * FROM plan WHERE isDefault = 1 ORDER BY id ASC LIMIT 1")
    Plan getDefaultPlan();

    /**
     * Removes only the plan row; the delete methods below clear the other tables.
     */
    @Query("DELETE FROM plan WHERE id = :id")
    void deletePlanById(long id);

    // ===== 打卡记录 =====

    /** 新增或覆盖（同 id）记录 */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertRecord(PlanRecord record);

    /**
     * When a plan has more than one record for the same day, the oldest one by id is returned.
     */
    @Query("SELECT * FROM plan_record WHERE planId = :planId AND date = :date ORDER BY id ASC LIMIT 1")
    PlanRecord getRecordByPlanAndDate(long planId, String date);

    /** 按日期升序 */
    @Query("SELECT * FROM plan_record WHERE planId = :planId ORDER BY date ASC, id ASC")
    List<PlanRecord> getRecordsByPlan(long planId);

    /** 日期区间（含两端，yyyy-MM-dd），按日期升序 */
    @Query("SELECT * FROM plan_record WHERE planId = :planId AND date >= :startDate AND date <= :endDate ORDER BY date ASC, id ASC")
    List<PlanRecord> getRecordsByPlanAndDateRange(long planId, String startDate, String endDate);

    /** 最近的记录，按日期倒序 */
    @Query("SELECT * FROM plan_record WHERE planId = :planId ORDER BY date DESC, createdAt DESC LIMIT :limit")
    List<PlanRecord> getRecentRecordsByPlan(long planId, int limit);

    /**
     * Ordered by id across all plans, with no plan filter.
     */
    @Query("SELECT * FROM plan_record ORDER BY id ASC")
    List<PlanRecord> getAllRecords();

    @Query("DELETE FROM plan_record WHERE planId = :planId")
    void deleteRecordsByPlan(long planId);

    // ===== 专注记录 =====

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertFocusRecord(PlanFocusRecord record);

    @Query("SELECT * FROM plan_focus_record ORDER BY id ASC")
    List<PlanFocusRecord> getAllFocusRecords();

    @Query("DELETE FROM plan_focus_record WHERE planId = :planId")
    void deleteFocusRecordsByPlan(long planId);

    // ===== 提醒 =====

    /** 新增或覆盖（同 id）提醒，返回行 id */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertReminder(PlanReminder reminder);

    /**
     * Matches the row by primary key, so a reminder whose id is not in the table changes nothing;
     * unlike insertReminder, it never adds a row.
     */
    @Update
    void updateReminder(PlanReminder reminder);

    @Query("SELECT * FROM plan_reminder WHERE id = :id LIMIT 1")
    PlanReminder getReminderById(long id);

    /**
     * Ordered by id, which follows insertion order for generated ids.
     */
    @Query("SELECT * FROM plan_reminder WHERE planId = :planId ORDER BY id ASC")
    List<PlanReminder> getRemindersByPlan(long planId);

    @Query("SELECT * FROM plan_reminder ORDER BY id ASC")
    List<PlanReminder> getAllReminders();

    /**
     * Clears every reminder of the plan in one statement.
     */
    @Query("DELETE FROM plan_reminder WHERE planId = :planId")
    void deleteRemindersByPlan(long planId);
}
