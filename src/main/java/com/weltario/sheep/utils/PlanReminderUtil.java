/*
 * Writes a plan reminder into the device's system calendar through CalendarContract and removes it
 * again by id. addReminderToCalendar turns the "HH:mm" remind time into a start time, gets a
 * calendar id from CalendarSheepReminderUtils, inserts the event with either a repeat rule or a
 * fixed end, then adds an alert row for that event. The returned event id is what
 * deleteReminderFromCalendar needs later, and -1 marks every failure. hasCalendarPermission
 * reports whether both calendar permissions the provider calls depend on are granted.
 */
package com.weltario.sheep.utils;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.weltario.sheep.entity.plan.PlanReminder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 计划提醒：把 PlanReminder 写成系统日历事件（CalendarContract）。
 */
public class PlanReminderUtil {

    /** 事件时长 10 分钟 */
    private static final long EVENT_DURATION_MS = 10 * 60 * 1000L;

    /** 与 PlanReminder.repeatType 对应：0不重复 1每天 2每周 3每月 4每年 */
    private static final String[] RRULE_FREQ = {null, "DAILY", "WEEKLY", "MONTHLY", "YEARLY"};

    /**
     * Both read and write must be granted; either one missing gives false.
     */
    public static boolean hasCalendarPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 添加日历事件，返回事件 id；失败返回 -1。
     */
    public static long addReminderToCalendar(Context context, PlanReminder reminder) {
        if (context == null || reminder == null || TextUtils.isEmpty(reminder.remindTime)) {
            return -1;
        }
        long startMillis;
        try {
            // "7:30" splits into "7" and "30"; text without ':' makes hm[1] throw
            // ArrayIndexOutOfBoundsException and non-digits throw NumberFormatException, both
            // caught below and returned as -1.
            String[] hm = reminder.remindTime.trim().split(":");
            // Starts from now in the default time zone, so only hour and minute come from the
            // reminder and the date is today.
            Calendar start = Calendar.getInstance();
            start.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0].trim()));
            start.set(Calendar.MINUTE, Integer.parseInt(hm[1].trim()));
            start.set(Calendar.SECOND, 0);
            start.set(Calendar.MILLISECOND, 0);
            // 不重复的提醒若今天已过，则放到明天
            if (reminder.repeatType == 0 && start.getTimeInMillis() < System.currentTimeMillis()) {
                // At 09:00 a one-off reminder for 08:30 becomes 08:30 tomorrow; repeating
                // reminders keep today's start even when it has passed.
                start.add(Calendar.DAY_OF_MONTH, 1);
            }
            startMillis = start.getTimeInMillis();
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        // A negative id means no calendar was found or created, so no event is inserted.
        long calId = CalendarSheepReminderUtils.checkAndAddCalendarAccount(context);
        if (calId < 0) {
            return -1;
        }

        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calId);
        event.put(CalendarContract.Events.TITLE, reminder.title);
        // With a null title the description is the prefix alone.
        event.put(CalendarContract.Events.DESCRIPTION, "计划提醒：" + (reminder.title == null ? "" : reminder.title));
        event.put(CalendarContract.Events.DTSTART, startMillis);
        // Marks the event as having reminders; the reminder row itself is inserted after the event
        // exists.
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        // The provider requires a time zone id on every event.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        // repeatType 1 to 4 picks DAILY to YEARLY; 0, negatives and values of 5 or more give null
        // and a one-off event.
        String freq = reminder.repeatType > 0 && reminder.repeatType < RRULE_FREQ.length
                ? RRULE_FREQ[reminder.repeatType] : null;
        if (freq != null) {
            // 重复事件用 DURATION，不用 DTEND
            StringBuilder rrule = new StringBuilder("FREQ=").append(freq);
            // With repeatType 2 and a parseable end time the rule reads "FREQ=WEEKLY;UNTIL=" plus
            // the UTC value; without one the event repeats with no end.
            String until = toRRuleUntil(reminder.remindEndTime);
            if (until != null) {
                rrule.append(";UNTIL=").append(until);
            }
            event.put(CalendarContract.Events.RRULE, rrule.toString());
            // PT10M equals EVENT_DURATION_MS, so repeating and one-off events both last ten
            // minutes; change both together.
            event.put(CalendarContract.Events.DURATION, "PT10M");
        } else {
            // A one-off event ends 600,000 ms after its start.
            event.put(CalendarContract.Events.DTEND, startMillis + EVENT_DURATION_MS);
        }

        try {
            ContentResolver resolver = context.getContentResolver();
            // A null URI means the provider did not create the event.
            Uri newEvent = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
            if (newEvent == null) {
                return -1;
            }
            // parseId reads the trailing number of the returned event URI.
            long eventId = ContentUris.parseId(newEvent);
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Reminders.EVENT_ID, eventId);
            // Zero minutes with METHOD_ALERT fires the alert at the start time rather than before
            // it.
            values.put(CalendarContract.Reminders.MINUTES, 0);
            values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            resolver.insert(CalendarContract.Reminders.CONTENT_URI, values);
            return eventId;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static void deleteReminderFromCalendar(Context context, long eventId) {
        // Ids of zero or below include the -1 failure value, so passing the result of a failed add
        // does nothing.
        if (context == null || eventId <= 0) {
            return;
        }
        try {
            context.getContentResolver().delete(
                    ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId), null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** "yyyy-MM-dd HH:mm"（本地时间）转为 RRULE 的 UTC UNTIL 值；空或无法解析返回 null */
    private static String toRRuleUntil(String endTime) {
        // Empty text means the rule gets no UNTIL part.
        if (TextUtils.isEmpty(endTime)) {
            return null;
        }
        try {
            // Parsed in the default time zone and printed in UTC, so a local 22:00 end at UTC+8 is
            // written with time part T140000Z.
            Date end = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(endTime.trim());
            SimpleDateFormat utc = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
            utc.setTimeZone(TimeZone.getTimeZone("UTC"));
            return utc.format(end);
        } catch (Exception e) {
            // An unparseable end time drops UNTIL instead of failing the whole add.
            return null;
        }
    }
}
