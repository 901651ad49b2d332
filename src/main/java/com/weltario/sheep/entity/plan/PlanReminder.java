package com.weltario.sheep.entity.plan;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "plan_reminder")
public class PlanReminder {
    /**
     * With autoGenerate, an insert with id 0 lets Room assign a new id.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;
    /** 所属计划 */
    public long planId;
    /** 提醒标题（计划标题） */
    public String title;
    /** 提醒时间 HH:mm */
    public String remindTime;
    /** 提醒结束时间 yyyy-MM-dd HH:mm，null 表示不结束 */
    public String remindEndTime;
    /** 重复方式：0不重复 1每天 2每周 3每月 4每年 */
    public int repeatType;
    /** 是否启用 */
    public boolean enabled;
    /** 系统日历事件id，0 表示没有日历事件 */
    public long calendarEventId;
}
