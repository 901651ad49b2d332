/*
 * Defines the Room table plan: each row is one plan with a title, start and end dates, a repeat
 * rule, a daily target count, an icon key, reminder settings and an optional focus mode.
 * repeatType takes one of the REPEAT_TYPE_ values and icon one of the ICON_ strings; dates and
 * remindTime are plain strings whose format is set by whoever writes them.
 */
package com.weltario.sheep.entity.plan;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "plan")
public class Plan {
    /**
     * With autoGenerate, Room treats an id of 0 as unset and assigns a new id on insert, while a
     * non-zero id is inserted as given.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;
    public String title;
    /** 开始日期 */
    public String startDate;
    /** 结束日期 */
    public String endDate;
    /** 重复类型，见 REPEAT_TYPE_ 常量 */
    public int repeatType;
    /** 重复类型对应的取值 */
    public String repeatValue;
    /** 每天目标次数 */
    public int dailyCount;
    /** 预设计划标识 */
    public boolean isDefault;
    /** 图标标识，见 ICON_ 常量 */
    public String icon;

    /** 提醒时间 */
    public String remindTime;
    /** 提醒总开关 */
    public boolean remindEnabled;
    /** 无结束日期 */
    public boolean noEndDate;
    /** 是否专注模式 */
    public boolean focusMode;
    /** 专注时长 */
    public int focusDuration;

    /**
     * Both timestamps start as the construction time in epoch milliseconds; nothing here updates
     * updatedAt, so it changes only where code assigns it.
     */
    public long createdAt = System.currentTimeMillis();
    public long updatedAt = System.currentTimeMillis();

    // === repeatType 常量 ===
    public static final int REPEAT_TYPE_WEEKLY_FIXED = 1;
    /**
     * With WEEKLY_FIXED above, the four repeat types run from 1 to 4, so a repeatType left at the
     * int default 0 matches none of them.
     */
    public static final int REPEAT_TYPE_WEEKLY_RANDOM = 2;
    public static final int REPEAT_TYPE_MONTHLY_FIXED = 3;
    public static final int REPEAT_TYPE_MONTHLY_RANDOM = 4;

    // === 图标常量 ===
    public static final String ICON_WATER = "water";
    /**
     * Icon keys are lowercase words joined by underscores and are compared as strings against
     * icon, so a null icon matches none.
     */
    public static final String ICON_WECHAT = "wechat";
    public static final String ICON_VOCABULARY = "vocabulary";
    public static final String ICON_EXERCISE = "exercise";
    public static final String ICON_MOVIE = "movie";
    public static final String ICON_SELFIE = "selfie";
    public static final String ICON_TRAVEL = "travel";
    public static final String ICON_GIFT = "gift";
    public static final String ICON_RUNNING = "running";
    public static final String ICON_READING = "reading";
    public static final String ICON_BASKETBALL = "basketball";
    public static final String ICON_SIT_UP = "sit_up";
    public static final String ICON_CARE = "care";
    public static final String ICON_PUSH_UP = "push_up";
    public static final String ICON_PHONE_CALL = "phone_call";
    public static final String ICON_MEDICINE = "medicine";
    public static final String ICON_STUDY = "study";
    public static final String ICON_FOOTBALL = "football";
    public static final String ICON_FRUIT = "fruit";
    public static final String ICON_YOGA = "yoga";
    public static final String ICON_EARLY_RISE = "early_rise";
    public static final String ICON_EARLY_SLEEP = "early_sleep";
    public static final String ICON_FITNESS = "fitness";
    public static final String ICON_QUIT_SMOKING = "quit_smoking";
    public static final String ICON_QUIT_DRINKING = "quit_drinking";
    public static final String ICON_LOSE_WEIGHT = "lose_weight";
}
