/*
 * Tests the bedtime-reminder list screen. Each test starts with an empty stored list, so the
 * screen shows its three default times. A fake calendar provider is installed and calendar
 * permissions are granted. addTime drives the time dialog by walking its view tree for the two
 * NumberPickers and the 确定 button. The tests cover the eight-reminder limit, refusal of a
 * duplicate time, and the calendar events written and removed by a reminder's switch.
 */
package com.weltario.sheep.activity.sheep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.weltario.sheep.R;
import com.weltario.sheep.TestBackend;
import com.weltario.sheep.TestCalendarProvider;
import com.weltario.sheep.common.SpManager;
import com.weltario.sheep.common.UserDataCacheManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SheepTipsSettingActivityTest {
    private static final String EVENT_TITLE = "睡觉时间到啦，别忘了早睡打卡额~";
    private TestCalendarProvider calendar;
    private SheepTipsSettingActivity activity;

    @Before
    public void setUp() {
        TestBackend.server();
        // Kept so the tests can count the reminder events written to it.
        calendar = TestCalendarProvider.install();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // No stored list: the screen starts from its three default times.
        SpManager.getInstance().put("KEY_SHEEP_TIPS_LIST", "");
        activity = Robolectric.buildActivity(SheepTipsSettingActivity.class).setup().get();
    }

    /**
     * Measures and lays out afresh on each call, so rows exist and reflect the latest binding.
     */
    private RecyclerView list() {
        RecyclerView rv = activity.findViewById(R.id.mRecyclerView);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    /**
     * Depth first, each parent before its children, so the wheels come out in screen order.
     */
    private static void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Taps "add", picks hour:minute in the time picker and confirms. */
    private void addTime(int hour, int minute) {
        click(activity.findViewById(R.id.tv_add_tips));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        List<View> views = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), views);
        List<NumberPicker> wheels = new ArrayList<>();
        View ok = null;
        for (View v : views) {
            if (v instanceof NumberPicker) wheels.add((NumberPicker) v);
            else if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) ok = v;
        }
        // The first wheel found sets the hour and the second the minute.
        wheels.get(0).setValue(hour);
        wheels.get(1).setValue(minute);
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap, then the main looper runs what it queued (ButterKnife re-enables clicks from there). */
    private static void click(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Reminders are added up to eight; the ninth shows the limit notice and is not kept. */
    @Test
    public void eighthReminderIsAddedNinthIsRefused() {
        // The three default times.
        assertEquals(3, list().getAdapter().getItemCount());
        for (int i = 0; i < 5; i++) {
            // Adds 06:30 through 10:30, five new times, making eight.
            addTime(6 + i, 30);
        }
        assertEquals(8, list().getAdapter().getItemCount());
        assertEquals(8, UserDataCacheManager.getInstance().getSheepTipsList().size());
        // No limit notice yet.
        assertNull(activity.getWindow().getDecorView().findViewById(R.id.tv_tips_max_content));

        // A ninth time, which goes over the limit.
        addTime(23, 15);
        assertEquals(8, list().getAdapter().getItemCount());
        assertEquals(8, UserDataCacheManager.getInstance().getSheepTipsList().size());
        assertNotNull(activity.getWindow().getDecorView().findViewById(R.id.tv_tips_max_content));
    }

    /** A time already in the list is not added twice. */
    @Test
    public void sameTimeIsNotAddedTwice() {
        // 21:00 is already in the list, so the count stays at 3.
        addTime(21, 0);
        assertEquals(3, list().getAdapter().getItemCount());
    }

    /** Switching a reminder on writes its calendar events (today and the next three days); off removes them. */
    @Test
    public void reminderEventsWrittenAndRemoved() {
        RecyclerView rv = list();
        // Reads the first row's switch from a laid-out list.
        SwitchCompat first = rv.getChildAt(0).findViewById(R.id.switch_tips);
        first.setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, calendar.countEvents(EVENT_TITLE));
        // The stored reminder's status follows the switch: 1 for on.
        assertEquals(1, UserDataCacheManager.getInstance().getSheepTipsList().get(0).status);

        // The row is looked up again because the list may have rebound its views after the change.
        first = list().getChildAt(0).findViewById(R.id.switch_tips);
        first.setChecked(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, calendar.countEvents(EVENT_TITLE));
        assertEquals(0, UserDataCacheManager.getInstance().getSheepTipsList().get(0).status);
    }
}
