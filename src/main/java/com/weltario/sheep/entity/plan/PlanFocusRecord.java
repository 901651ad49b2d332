/*
 * Defines the Room table plan_focus_record, where each row ties to a plan through planId, a date
 * string, focused seconds and text; no foreign key is declared, so Room does not check that the
 * plan exists.
 */
package com.weltario.sheep.entity.plan;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "plan_focus_record")
public class PlanFocusRecord {
    @PrimaryKey(autoGenerate = true)
    public long id;
    public long planId;
    /** 日期 */
    public String date;
    /** 专注时长（秒） */
    public int focusSeconds;
    /** 文字记录 */
    public String content;
    public long createdAt = System.currentTimeMillis();
}
