/*
 * Runs one breathing session end to end. A course fetched from TestBackend is opened through
 * SheepBreathCommonActivity.startActivity, the duration wheel is dragged to one minute, and the
 * session is started and run on real time until the save toast appears. The saved record is then
 * fetched from the API and checked in HuXiDayRecordActivity. idle advances the looper and sleeps
 * for the same span, and drag sends one down, ten moves and one up to the wheel.
 */
package com.weltario.sheep.activity.huxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weltario.sheep.R;
import com.weltario.sheep.TestBackend;
import com.weltario.sheep.entity.huxi.Huxi;
import com.weltario.sheep.entity.huxi.UserHuXiRecord;
import com.weltario.sheep.net.EnpcryptionRetrofitWrapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * A breathing course run for the minutes picked on the wheel is saved with addHuXi and shows
 * in the totals and the day's list of the records calendar.
 */
@RunWith(RobolectricTestRunner.class)
public class SheepBreathCommonActivityTest {

    private static void idle(long millis) throws InterruptedException {
        // Keeps the looper's clock in step with the real one the timer ticks on.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
        Thread.sleep(millis);
    }

    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        // Touches go down the horizontal middle of the view.
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            // Move k lands at fromY plus k/10 of the distance, 100 ms apart, so the tenth move
            // reaches toY at t + 1000.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
        }
        // The up comes 1000 ms after the last move, at the final position.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, toY, 0));
    }

    @Test
    public void sessionOfChosenLengthSavedAndCounted() throws Exception {
        TestBackend.login("13911117011");
        // The background tracks are remote files; here each one reports a minute of sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        EnpcryptionRetrofitWrapper api = EnpcryptionRetrofitWrapper.getInstance();
        Huxi course = TestBackend.await(api.getHuXiCourseList()).get(0);
        // A bare Activity serves only as the context for startActivity; the intent it queues
        // builds the breathing screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SheepBreathCommonActivity.startActivity(host, course);
        SheepBreathCommonActivity activity = Robolectric.buildActivity(SheepBreathCommonActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("4-7-8呼吸法", activity.tvTitle.getText().toString());

        // The wheel starts on 3 minutes; dragging it down two rows picks 1 minute.
        FrameLayout wheelHolder = activity.flWheel;
        View wheel = wheelHolder.getChildAt(0);
        // One row is taken as 25 * scaledDensity * 2 pixels; at scaledDensity 1 that is 50 px, so
        // the drag covers 100 px downward from the wheel's middle.
        float row = 25 * activity.getResources().getDisplayMetrics().scaledDensity * 2;
        drag(wheel, wheel.getHeight() / 2f, wheel.getHeight() / 2f + 2 * row);

        activity.tvStart.performClick();
        assertEquals(View.GONE, activity.tvStart.getVisibility());
        assertEquals(View.VISIBLE, activity.tvOprate.getVisibility());

        // The phases follow the course (inhale 4 s, hold 7 s, exhale 8 s) until the minute is up.
        Set<String> phases = new LinkedHashSet<>();
        // A 75 s real-time limit, 15 s more than the one-minute session.
        long end = System.currentTimeMillis() + 75000;
        while (!"保存成功!".equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            idle(50);
            // Collects each distinct phase text in the order it first appears.
            phases.add(activity.tvOprate.getText().toString());
        }
        assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());
        // The collected phases are the failure message, so a failure shows what was seen.
        assertTrue(phases.toString(), phases.contains("屏气") && phases.contains("呼气"));
        assertEquals(View.VISIBLE, activity.tvStart.getVisibility());

        // The date tag uses the yyyy-MM-dd form of today's date.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        ArrayList<UserHuXiRecord> saved = TestBackend.await(api.getMineHuXiByDateTag(today));
        assertEquals(1, saved.size());
        assertEquals("4-7-8呼吸法", saved.get(0).title);
        // 60 is the one minute picked on the wheel, stored in seconds.
        assertEquals(60, saved.get(0).time);

        // The records calendar shows the session in today's list and in the totals.
        HuXiDayRecordActivity records = Robolectric.buildActivity(HuXiDayRecordActivity.class).setup().get();
        // Waits up to 30 s of real time for the day's records to load into the list.
        end = System.currentTimeMillis() + 30000;
        while (records.rvRecord.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            Thread.sleep(10);
        }
        RecyclerView list = records.rvRecord;
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("1次", records.tvTodayNumber.getText().toString());
        assertEquals("1分钟", records.tvTodayTime.getText().toString());
        assertEquals("1分钟", records.tvTotalTime.getText().toString());
        assertEquals(View.GONE, records.rvNo.getVisibility());
        // Forces a layout so the first row's view holder exists before it is looked up.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        View rowView = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("4-7-8呼吸法", ((TextView) rowView.findViewById(R.id.tv_target)).getText().toString());
        assertEquals("练习1分钟", ((TextView) rowView.findViewById(R.id.tv_time_des)).getText().toString());
    }
}
