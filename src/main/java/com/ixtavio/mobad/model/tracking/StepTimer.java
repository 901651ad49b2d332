/*
 * Records how long each numbered step took, measured as the time since the previous step or since
 * construction. Each recordStepN stores its interval under key "N" and returns this so calls can
 * be chained, and getTimingReport turns the collected entries into one string.
 */
package com.ixtavio.mobad.model.tracking;

import android.os.SystemClock;

import com.ixtavio.cmn.util.StringUtil;

public class StepTimer extends TimerBase {
    private TimingLog tracker;
    private long lastTimestamp;

    public StepTimer() {
        super();
        this.tracker = new TimingLog();
        this.lastTimestamp = SystemClock.elapsedRealtime();
    }

    public StepTimer recordStep1() {
        long elapsed = elapsedTime();
        tracker.put("1", String.valueOf(elapsed));
        return this;
    }

    /**
     * Moves lastTimestamp forward on each call; e.g. built at 0 ms, recordStep1 at 40 and
     * recordStep2 at 100 store 40 and 60, because step 2 counts only from step 1.
     */
    private long elapsedTime(){
        long currentTime = SystemClock.elapsedRealtime();
        long elapsed = currentTime - lastTimestamp;
        lastTimestamp = currentTime;
        return elapsed;
    }

    public StepTimer recordStep2() {
        long elapsed = elapsedTime();
        tracker.put("2", String.valueOf(elapsed));
        return this;
    }

    public StepTimer recordStep3() {
        long elapsed = elapsedTime();
        tracker.put("3", String.valueOf(elapsed));
        return this;
    }

    public StepTimer recordStep4() {
        long elapsed = elapsedTime();
        tracker.put("4", String.valueOf(elapsed));
        return this;
    }

    public StepTimer recordStep5() {
        long elapsed = elapsedTime();
        tracker.put("5", String.valueOf(elapsed));
        return this;
    }

    /**
     * Steps that were never recorded simply have no entry in the report.
     */
    public String getTimingReport() {
        return StringUtil.stringify(tracker.getData());
    }
}
