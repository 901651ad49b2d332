/*
 * Adds reminder events to the device calendar through the CalendarContract provider and removes
 * them by title. addCalendarEvent first gets a calendar id from checkAndAddCalendarAccount, which
 * only creates a local calendar when the provider lists none. It then inserts the event and a
 * reminder row tied to the new event's id. Provider calls sit in try blocks that print and swallow
 * exceptions, so callers get no sign of failure.
 */
package com.weltario.sheep.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import java.util.TimeZone;

/**
 * 通过系统日历（CalendarContract）添加/删除提醒事件。
 * 需要 READ_CALENDAR 与 WRITE_CALENDAR 权限，缺少权限或没有日历服务时静默失败。
 */
public class CalendarSheepReminderUtils {

    private static final String CALENDARS_NAME = "sheep";
    private static final String CALENDARS_ACCOUNT_NAME = "sheep@weltario.com";
    private static final String CALENDARS_ACCOUNT_TYPE = CalendarContract.ACCOUNT_TYPE_LOCAL;
    private static final String CALENDARS_DISPLAY_NAME = "早睡提醒";

    /** 事件时长 10 分钟 */
    private static final long EVENT_DURATION_MS = 10 * 60 * 1000L;

    /**
     * 返回可用日历账户的 id，没有则新建本地账户；失败返回 -1。
     */
    static long checkAndAddCalendarAccount(Context context) {
        long id = checkCalendarAccount(context);
        if (id >= 0) {
            return id;
        }
        return addCalendarAccount(context);
    }

    private static long checkCalendarAccount(Context context) {
        Cursor cursor = null;
        try {
            // There is no selection, so the id is whichever calendar the provider returns first.
            // It may belong to another account rather than the one addCalendarAccount creates.
            cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                    new String[]{CalendarContract.Calendars._ID}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Covers an empty table, a null cursor and a query that threw, such as one made without
        // calendar permission.
        return -1;
    }

    private static long addCalendarAccount(Context context) {
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, CALENDARS_NAME);
        value.put(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE);
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDARS_DISPLAY_NAME);
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, 0xFF6C7BFF);
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, CALENDARS_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

        // The provider accepts a new calendar only from a sync adapter. The URI therefore carries
        // CALLER_IS_SYNCADAPTER plus the account name and type the row is created under.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE)
                .build();
        try {
            Uri result = context.getContentResolver().insert(uri, value);
            // parseId reads the new row's id from the last path segment of the returned URI.
            return result == null ? -1 : ContentUris.parseId(result);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 添加日历事件
     *
     * @param reminderTime 事件开始时间（毫秒）
     * @param previousDate 提前几天提醒，0 表示事件开始时提醒
     */
    public static void addCalendarEvent(Context context, String title, String description, long reminderTime, int previousDate) {
        if (context == null) {
            return;
        }
        // A negative id means no calendar could be found or created, so nothing is inserted.
        long calId = checkAndAddCalendarAccount(context);
        if (calId < 0) {
            return;
        }
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.CALENDAR_ID, calId);
        event.put(CalendarContract.Events.DTSTART, reminderTime);
        event.put(CalendarContract.Events.DTEND, reminderTime + EVENT_DURATION_MS);
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        // The provider requires EVENT_TIMEZONE on event inserts; the device's default zone is
        // used.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        try {
            ContentResolver resolver = context.getContentResolver();
            Uri newEvent = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
            // Without the new event's URI there is no event id, so no reminder is added.
            if (newEvent == null) {
                return;
            }
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(newEvent));
            // Minutes before the start: previousDate 1 gives 1 * 24 * 60 = 1440, and 0 gives an
            // alert at the start.
            values.put(CalendarContract.Reminders.MINUTES, previousDate * 24 * 60);
            values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            // If this insert fails, the event already added stays in the calendar without its
            // reminder.
            resolver.insert(CalendarContract.Reminders.CONTENT_URI, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除标题为 title 的全部日历事件
     */
    public static void deleteCalendarEvent(Context context, String title) {
        if (context == null || TextUtils.isEmpty(title)) {
            return;
        }
        try {
            // Matches the exact title in every calendar the provider lets the app change, not only
            // the one this class adds. The deleted-row count is ignored.
            context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                    CalendarContract.Events.TITLE + " = ?", new String[]{title});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
