/*
 * Robolectric tests that build synthetic sleep records through night(), run SleepAnalyzer.analyze
 * on each and check the fields it writes back into the record: the stage percentages, the
 * turn-over count and the quality score.
 */
package com.weltario.sheep.utils.sleep;

import static org.junit.Assert.assertEquals;

import com.weltario.sheep.entity.sleep.SleepRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SleepAnalyzerTest {

    /**
     * Adds one noise point per minute from minute 0 through hours*60 inclusive, so night(8, ...)
     * holds 481 points. The first loudWindows*5 minutes read 75 dB and the rest read quietDb. For
     * example, night(8, 30, 12) gives 60 loud points followed by 421 points at 30 dB.
     */
    private static SleepRecord night(int hours, int quietDb, int loudWindows) {
        SleepRecord r = new SleepRecord();
        r.startTime = 1_700_000_000_000L;
        r.durationMs = hours * 3_600_000L;
        for (int minute = 0; minute <= hours * 60; minute++) {
            int db = minute < loudWindows * 5 ? 75 : quietDb;
            r.noisePoints.add(new SleepRecord.SleepNoisePoint(r.startTime + minute * 60_000L, db));
        }
        return r;
    }

    @Test
    public void quietEightHourNightIsDeepAndScoresFull() {
        SleepRecord r = night(8, 30, 0);
        SleepAnalyzer.analyze(r);
        assertEquals(100, r.deepSleepPercent);
        assertEquals(0, r.awakePercent);
        assertEquals(100, r.sleepQuality);
    }

    @Test
    public void loudWindowsCountAsAwakeTurnOvers() {
        SleepRecord r = night(8, 30, 12);
        SleepAnalyzer.analyze(r);
        assertEquals(12, r.turnOverCount);
        assertEquals(100, r.deepSleepPercent + r.lightSleepPercent + r.awakePercent);
        assertEquals(35 + 30 + 12 + 15, r.sleepQuality);
    }

    @Test
    public void recordWithoutDurationScoresZero() {
        // No start time, duration or noise points are set, so analyze receives a record with
        // nothing filled in.
        SleepRecord r = new SleepRecord();
        SleepAnalyzer.analyze(r);
        assertEquals(0, r.sleepQuality);
    }
}
