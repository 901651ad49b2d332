/*
 * Drives the tap-to-sleep screen on controlled time. A TestScheduler stands in for the computation
 * scheduler and io work runs inline, so nothing ticks until the clock is advanced. AudioRecord
 * reads come from a shadow source. setUp clears the sleep-record DAO singleton and installs these
 * hooks, and tearDown undoes them. startAndTap brings each test to a set tap count. The tests then
 * check the labels shown, what a back press saves, the monitoring offer, and the night report with
 * its history filter.
 */
package com.weltario.sheep.activity.sheep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weltario.sheep.R;
import com.weltario.sheep.TestBackend;
import com.weltario.sheep.activity.sleep.SleepHistoryActivity;
import com.weltario.sheep.activity.sleep.SleepReportActivity;
import com.weltario.sheep.common.UserDataCacheManager;
import com.weltario.sheep.entity.sheep.UserQingPai;
import com.weltario.sheep.net.EnpcryptionRetrofitWrapper;
import com.weltario.sheep.utils.sleep.SleepRecorderManager;

import java.time.Duration;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Tap-to-sleep and the sleep record it leaves. The screen's timers run on RxJava's
 * computation scheduler, replaced here by a TestScheduler; the recorder's package is instrumented so
 * that its System.currentTimeMillis follows Robolectric's clock. The screen itself is not (RxBus
 * would refuse its instrumented subscriber), so the 5-minute idle start of monitoring is called
 * the way the screen's timer calls it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.weltario.sheep.utils.sleep"})
public class SheepQingPaiActivityTest {

    // The one clock behind all of the screen's Rx timers; it only moves when a test advances it.
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() throws Exception {
        // Each test has its own app data: the DAO singleton must not keep the previous test's database.
        java.lang.reflect.Field dao = com.weltario.sheep.db.SleepRecordDao.class.getDeclaredField("instance");
        // The field is static, so the target is null; clearing it makes the next getInstance build
        // a fresh DAO.
        dao.setAccessible(true);
        dao.set(null, null);
        // Every request for the computation scheduler gets this test's clock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        // The ring's timers subscribe on io: inline, so they are on the clock before it is advanced.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // A quiet bedroom: silence, read at about the pace of a real microphone.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                try {
                    Thread.sleep(2);
                } catch (InterruptedException ignored) {
                }
                // Reports the requested count as read, so every read looks complete; the 2 ms
                // sleep keeps the reading loop from spinning.
                return sizeInShorts;
            }
        });
    }

    @After
    public void tearDown() {
        // Puts back the default schedulers so no later test keeps this clock.
        RxJavaPlugins.reset();
        ShadowAudioRecord.clearSource();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Unlike a bare poll, this one ends with an assertion, so a timeout fails right here; an
    // interrupt ends the polling early.
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                break;
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Starts the session and taps `taps` times, each after the 5 s ring has filled. */
    private SheepQingPaiActivity startAndTap(int taps) {
        // The click on llInstro counts as the first tap, so the loop adds taps − 1 more. Each is
        // preceded by 5 s on the clock so the ring has filled.
        SheepQingPaiActivity activity = Robolectric.buildActivity(SheepQingPaiActivity.class).setup().get();
        activity.findViewById(R.id.llInstro).performClick();
        idle();
        for (int i = 1; i < taps; i++) {
            clock.advanceTimeBy(5, TimeUnit.SECONDS);
            idle();
            activity.findViewById(R.id.llClick).performClick();
            idle();
        }
        return activity;
    }

    private static UserQingPai backendTotals() {
        return TestBackend.await(EnpcryptionRetrofitWrapper.getInstance().getHongSheepInfo());
    }

    @Test
    public void tapsToLieDownThenBack_savesSessionOnBackend() {
        TestBackend.login("13900000601");
        SheepQingPaiActivity activity = startAndTap(5);
        assertEquals("5", text(activity.llClick, R.id.tvTime));
        assertEquals("让身体放松", text(activity.llClick, R.id.tvTipsTop));

        // A tap while the ring is still running does not count.
        activity.findViewById(R.id.llClick).performClick();
        idle();
        assertEquals("慢下来", activity.tvBottomTitle.getText().toString());
        assertEquals("5", activity.tvTime.getText().toString());

        // Taps six to ten bring the count to ten, where the screen switches to 躺下 and hides the
        // counter.
        for (int i = 6; i <= 10; i++) {
            clock.advanceTimeBy(5, TimeUnit.SECONDS);
            idle();
            activity.findViewById(R.id.llClick).performClick();
            idle();
        }
        assertEquals("躺下", activity.tvBottomTitle.getText().toString());
        assertEquals(View.GONE, activity.tvTime.getVisibility());

        activity.onBackPressed();
        // The save goes to the backend before the screen finishes, so this waits for it.
        waitFor(activity::isFinishing);
        UserQingPai totals = backendTotals();
        // The clock moved 4 × 5 s in startAndTap and 5 × 5 s here, 45 s in all; the upper bound
        // leaves room for a few extra ticks.
        assertEquals(1, totals.totalNumber);
        // One tick a second since the start: 45 s of taps.
        assertTrue(String.valueOf(totals.totalTime), totals.totalTime >= 45 && totals.totalTime <= 48);
    }

    @Test
    public void monitoringOfferNotTaken_backStillSavesSession() {
        TestBackend.login("13900000605");
        // Monitoring is switched on but RECORD_AUDIO is not granted, so the offer can only ask for
        // it.
        UserDataCacheManager.getInstance().setQingPaiSleepMonitor(true);
        SheepQingPaiActivity activity = startAndTap(10);
        // The timer offers monitoring after five idle minutes; without the microphone it only asks.
        activity.tryStartSleepMonitorWithPermission();
        idle();
        activity.onBackPressed();
        waitFor(activity::isFinishing);
        assertEquals(1, backendTotals().totalNumber);
    }

    @Test
    public void leavingBeforeLieDown_savesNothing() {
        TestBackend.login("13900000602");
        // Nine taps stop one short of lying down. Back then finishes at once, with no wait, and
        // the backend count stays 0.
        SheepQingPaiActivity activity = startAndTap(9);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(0, backendTotals().totalNumber);
    }

    @Test
    public void monitoredNight_isStoredReportedAndFilteredInHistory() {
        TestBackend.login("13900000603");
        UserDataCacheManager.getInstance().setQingPaiSleepMonitor(true);
        // With the microphone granted, the call below actually starts recording.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        SheepQingPaiActivity activity = startAndTap(10);
        assertEquals("躺下", activity.tvBottomTitle.getText().toString());

        // What the timer does after five minutes without a tap.
        activity.tryStartSleepMonitorWithPermission();
        idle();
        assertEquals("已进入睡眠监测", activity.tvBottomTitle.getText().toString());
        assertEquals(View.VISIBLE, activity.btnEndSleep.getVisibility());
        // Bedtime is kept so the history filter can be set to a window that misses it.
        long bedTime = SleepRecorderManager.getInstance().getStartTime();

        // Seven hours of quiet night, the microphone sampled as the clock goes.
        SleepRecorderManager recorder = SleepRecorderManager.getInstance();
        // 7 × 12 steps of 5 minutes make 420 minutes, or 7 h. Each step waits for a new noise
        // point so the recorder has sampled before the clock moves on.
        for (int i = 0; i < 7 * 12; i++) {
            int before = recorder.getNoisePoints().size();
            ShadowSystemClock.advanceBy(Duration.ofMinutes(5));
            idle();
            waitFor(() -> recorder.getNoisePoints().size() > before);
        }
        activity.btnEndSleep.performClick();
        waitFor(activity::isFinishing);

        // Robolectric records the started intent rather than opening it, so the report screen is
        // built from that intent.
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(SleepReportActivity.class.getName(), report.getComponent().getClassName());
        SleepReportActivity reportActivity = Robolectric.buildActivity(SleepReportActivity.class, report).setup().get();
        assertEquals("7小时00分", reportActivity.tvDuration.getText().toString());
        assertEquals("100", reportActivity.tvQualityScore.getText().toString());
        assertEquals("极佳", reportActivity.tvQualityLabel.getText().toString());
        // The backend save may finish after the report opens.
        waitFor(() -> backendTotals().totalNumber == 1);

        // The history lists the night; a bedtime window that misses it empties the list.
        SleepHistoryActivity history = Robolectric.buildActivity(SleepHistoryActivity.class).setup().get();
        waitFor(() -> history.rv.getAdapter().getItemCount() == 1);
        RecyclerView.ViewHolder row = history.rv.findViewHolderForAdapterPosition(0);
        assertNotNull(row);
        assertEquals("100", text(row.itemView, R.id.tv_quality));
        assertEquals("7h00m", text(row.itemView, R.id.tv_duration));

        Calendar bed = Calendar.getInstance();
        bed.setTimeInMillis(bedTime);
        // Two hours after the bed hour, wrapped past midnight. Example: a bed hour of 22 gives a
        // window from 00:00 to 01:00, which the night at 22 falls outside.
        int missHour = (bed.get(Calendar.HOUR_OF_DAY) + 2) % 24;
        history.tvFilterBedtime.performClick();
        pickTime(missHour, 0);
        pickTime((missHour + 1) % 24, 0);
        waitFor(() -> history.llEmpty.getVisibility() == View.VISIBLE);
        assertEquals(0, history.rv.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, history.llFilterInfo.getVisibility());

        // Clearing the filter brings the night back.
        history.tvFilterClear.performClick();
        waitFor(() -> history.rv.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, history.llEmpty.getVisibility());
    }

    // Idles first so the picker is showing, sets the time on the latest dialog and confirms, then
    // idles so the screen handles the choice.
    private static void pickTime(int hour, int minute) {
        idle();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void endingMonitoringAfterAMinuteOrLess_givesNoReport() {
        TestBackend.login("13900000604");
        UserDataCacheManager.getInstance().setQingPaiSleepMonitor(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The clock is not advanced between start and end, so monitoring lasts well under a
        // minute.
        SheepQingPaiActivity activity = startAndTap(10);
        activity.tryStartSleepMonitorWithPermission();
        idle();
        assertEquals(View.VISIBLE, activity.btnEndSleep.getVisibility());

        activity.btnEndSleep.performClick();
        waitFor(activity::isFinishing);
        assertFalse(SleepRecorderManager.getInstance().isRecording());
        // No report was started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
