/*
 * Defines the Room table plan_record, whose rows link to a plan by planId and a date string and
 * hold that day's completed count, accumulated focus seconds and a note; nothing here stops two
 * rows sharing one plan and date.
 */
package com.weltario.sheep.entity.plan;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "plan_record")
public class PlanRecord {
    @PrimaryKey(autoGenerate = true)
    public long id;
    public long planId;
    /** 日期 */
    public String date;

    // === 状态常量 ===
    public static final int STATUS_INCOMPLETE = 0;
    public static final int STATUS_IN_PROGRESS = 1;
    public static final int STATUS_COMPLETED = 2;

    /** 当天完成的次数 */
    public int completedCount;
    /** 专注累计时长（秒） */
    public int focusSeconds;
    /** 用户备注 */
    public String note;

    public long createdAt = System.currentTimeMillis();
}
