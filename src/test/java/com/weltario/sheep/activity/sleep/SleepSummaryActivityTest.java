/*
 * Stores seven nights in last week through UserDataCacheManager, then opens the weekly summary.
 * The screen first shows this week, which is empty; next stays on this week, and prev moves to
 * last week. The test then checks the date range, counts, totals, averages, quality bands and the
 * bar chart. lastMonday and night place each record at a set hour on a set day of that week.
 */
package com.weltario.sheep.activity.sleep;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.weltario.sheep.common.UserDataCacheManager;
import com.weltario.sheep.entity.sleep.SleepRecord;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SleepSummaryActivityTest {

    /** Monday 00:00 of last week. */
    private static Calendar lastMonday() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // (DAY_OF_WEEK + 5) % 7 counts the days since Monday: Sunday (1) gives 6 and Monday (2)
        // gives 0. Seven more days step back a week. Example: a Wednesday (4) goes back 2 + 7 = 9
        // days.
        c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7) - 7);
        return c;
    }

    private static void night(Calendar monday, int day, int bedHour, int hours, int quality) {
        // A clone, so the shared Monday is not moved.
        Calendar c = (Calendar) monday.clone();
        c.add(Calendar.DAY_OF_MONTH, day);
        // Minutes and seconds stay at 0 from lastMonday; day 3 at hour 1 is 01:00 on Thursday.
        c.set(Calendar.HOUR_OF_DAY, bedHour);
        SleepRecord r = new SleepRecord();
        r.id = c.getTimeInMillis();
        r.startTime = c.getTimeInMillis();
        r.durationMs = hours * 3_600_000L;
        r.endTime = r.startTime + r.durationMs;
        r.sleepQuality = quality;
        r.snoreCount = 1;
        r.turnOverCount = 2;
        UserDataCacheManager.getInstance().saveSleepRecord(r);
    }

    @Test
    public void lastWeeksNights_giveTheWeekSummary() {
        Calendar monday = lastMonday();
        night(monday, 0, 23, 8, 90);
        night(monday, 1, 23, 8, 85);
        night(monday, 2, 23, 8, 80);
        night(monday, 3, 1, 7, 70);
        night(monday, 4, 23, 7, 60);
        night(monday, 5, 23, 6, 50);
        night(monday, 6, 23, 5, 40);

        SleepSummaryActivity activity = Robolectric.buildActivity(SleepSummaryActivity.class).setup().get();
        String thisWeek = activity.tvPeriod.getText().toString();
        // This week has no nights.
        assertEquals("0", activity.tvCount.getText().toString());
        activity.ivNext.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Next does not move past the current week.
        assertEquals(thisWeek, activity.tvPeriod.getText().toString());

        activity.ivPrev.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar sunday = (Calendar) monday.clone();
        sunday.add(Calendar.DAY_OF_MONTH, 6);
        assertEquals(day.format(monday.getTime()) + " ~ " + day.format(sunday.getTime()), activity.tvPeriod.getText().toString());
        assertEquals("7", activity.tvCount.getText().toString());
        // 8 + 8 + 8 + 7 + 7 + 6 + 5 = 49 hours, which averages to 7 h.
        assertEquals("49.0", activity.tvTotalHours.getText().toString());
        assertEquals("7小时00分", activity.tvAvgDuration.getText().toString());
        // The scores sum to 475, and 475 / 7 ≈ 67.9 is shown as 67, so the average is cut off
        // rather than rounded. For the bedtime, 01:00 counts as 120 minutes past 23:00, and 120 /
        // 7 ≈ 17 gives 23:17.
        assertEquals("67", activity.tvAvgScore.getText().toString());
        // Six nights at 23:00 and one at 01:00 average to 23:17, not to mid-afternoon.
        assertEquals("23:17", activity.tvAvgBedtime.getText().toString());
        // Scores 90, 85 and 80 fall in the good band, 70 and 60 in the normal band, and 50 and 40
        // in the poor band.
        assertEquals("睡得好 3 天", activity.tvGoodDays.getText().toString());
        assertEquals("一般 2 天", activity.tvNormalDays.getText().toString());
        assertEquals("较差 2 天", activity.tvPoorDays.getText().toString());
        assertEquals("未记录 0 天", activity.tvEmptyDays.getText().toString());
        // One snore and two turn-overs per night over seven nights.
        assertEquals("7", activity.tvSnoreCount.getText().toString());
        assertEquals("14", activity.tvTurnOverCount.getText().toString());
        // One bar per day of the week.
        assertEquals(7, activity.llBarChart.getChildCount());
    }
}
