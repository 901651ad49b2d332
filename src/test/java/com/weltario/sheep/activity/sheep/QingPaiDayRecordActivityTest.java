/*
 * Saves one 20-minute tap-to-sleep record on the test backend, opens the day-record screen, and
 * checks today's list, totals and row texts. It then taps another day of the current month in the
 * calendar and checks that the list empties and the empty note shows. waitFor lets queued
 * main-looper work and background replies arrive. tapDay turns a day number into the touch point
 * of that day's cell.
 */
package com.weltario.sheep.activity.sheep;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.haibin.calendarview.CalendarView;
import com.weltario.sheep.R;
import com.weltario.sheep.TestBackend;
import com.weltario.sheep.net.EnpcryptionRetrofitWrapper;
import com.weltario.sheep.net.req.QingPaiCreateUpdateRequest;

import java.time.Duration;
import java.util.GregorianCalendar;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The tap-to-sleep records calendar lists the chosen day's records; a day without records
 * shows the empty note.
 */
@RunWith(RobolectricTestRunner.class)
public class QingPaiDayRecordActivityTest {

    /**
     * Polls for up to 30 s of wall time. Each round advances the main looper by 200 ms and sleeps
     * 10 ms of real time so replies from other threads can land. It returns quietly on timeout, so
     * the assertions that follow report the failure.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(10);
        }
    }

    /** A tap on day d of the month shown (weeks start on Sunday). */
    private static void tapDay(CalendarView calendar, int year, int month, int d) {
        float density = calendar.getResources().getDisplayMetrics().density;
        // The column of the 1st, with Sunday as 0, because DAY_OF_WEEK counts 1 to 7 from Sunday.
        // The month is shifted because GregorianCalendar months start at 0. Example: a 1st on
        // Wednesday gives first = 3, so day 10 has pos 12, which is column 5, row 1.
        int first = new GregorianCalendar(year, month - 1, 1).get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int pos = first + d - 1;
        float cellW = calendar.getWidth() / 7f;
        float x = cellW * (pos % 7) + cellW / 2;
        // Allows 32 dp above the first week row and 52 dp per row, then adds 26 dp to hit the
        // middle of the row.
        float y = 32 * density + (pos / 7) * 52 * density + 26 * density;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a single tap.
        calendar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void dayWithRecordsShowsItsList() throws Exception {
        TestBackend.login("13911117031");
        // One tap-to-sleep session of 20 minutes, saved as SheepQingPaiActivity saves it.
        QingPaiCreateUpdateRequest req = new QingPaiCreateUpdateRequest();
        req.content = "轻拍入睡";
        req.img = "";
        // Stored as seconds: 1200 s is what the screen shows as 20分钟 below.
        req.time = 1200;
        TestBackend.await(EnpcryptionRetrofitWrapper.getInstance().addHongSheep(req));

        QingPaiDayRecordActivity activity = Robolectric.buildActivity(QingPaiDayRecordActivity.class).setup().get();
        RecyclerView list = activity.rvRecord;
        // Waits for both the list and the total, since they are filled separately.
        waitFor(() -> list.getAdapter().getItemCount() > 0 && activity.tvTotalTime.getText().length() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("1次", activity.tvTodayNumber.getText().toString());
        assertEquals("20分钟", activity.tvTodayTime.getText().toString());
        assertEquals("20分钟", activity.tvTotalTime.getText().toString());
        // The list needs a size before it binds any rows; without it,
        // findViewHolderForAdapterPosition finds nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("轻拍入睡", ((TextView) row.findViewById(R.id.tv_target)).getText().toString());
        assertEquals("轻拍20分钟", ((TextView) row.findViewById(R.id.tv_time_des)).getText().toString());

        // Another day of this month has no records: the list gives way to the empty note.
        CalendarView calendar = activity.mCalendarView;
        // Takes the 1st, or the 2nd when today is the 1st, so the tapped day is never the day
        // holding today's record.
        int day = calendar.getCurDay() == 1 ? 2 : 1;
        tapDay(calendar, calendar.getCurYear(), calendar.getCurMonth(), day);
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, activity.rvNo.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals("0次", activity.tvTodayNumber.getText().toString());
        assertEquals(calendar.getCurMonth() + "月" + day + "日", activity.mTextMonthDay.getText().toString());
    }
}
