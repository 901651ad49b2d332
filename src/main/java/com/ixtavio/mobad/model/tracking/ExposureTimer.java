/*
 * Measures the gaps between consecutive exposure marks, storing each gap under key "6", "7" or "8"
 * and adding it to a running total. Each mark also records whether the ad was visible, and one
 * invisible mark is enough to make isVisible false for good.
 */
package com.ixtavio.mobad.model.tracking;

import android.os.SystemClock;

import com.ixtavio.cmn.util.StringUtil;

public class ExposureTimer extends TimerBase {
    /**
     * Starts true and only updateVisible can change it, and only to false.
     */
    private boolean visible = true;
    private final TimingLog tracker;
    private long lastTimestamp;
    /**
     * Sum of the intervals recorded so far; e.g. built at 100 ms, markStep6 at 350 and markStep7
     * at 400 give 250 plus 50, so 300.
     */
    private long totalElapsed = 0;

    public ExposureTimer() {
        super();
        this.tracker = new TimingLog();
        this.lastTimestamp = SystemClock.elapsedRealtime();
    }

    public void markStep6(boolean currentVisible) {
        updateVisible(currentVisible);
        long elapsed = elapsedTime();
        tracker.put("6", String.valueOf(elapsed));
        totalElapsed += elapsed;
    }

    private void updateVisible(boolean currentVisible) {
        if(!currentVisible){
            visible = false;
        }
    }

    /**
     * Resets lastTimestamp on each call, so each interval runs from the previous mark, or from
     * construction for the first one.
     */
    private long elapsedTime() {
        long currentTime = SystemClock.elapsedRealtime();
        long duration = currentTime - lastTimestamp;
        lastTimestamp = currentTime;
        return duration;
    }

    public boolean isVisible() {
        return visible;
    }

    public long getTotalElapsed() {
        return totalElapsed;
    }

    public void markStep7(boolean currentVisible) {
        updateVisible(currentVisible);
        long duration = elapsedTime();
        tracker.put("7", String.valueOf(duration));
        totalElapsed += duration;
    }

    /**
     * Holds only the intervals recorded so far, keyed by step number.
     */
    public String getTimingReport() {
        return StringUtil.stringify(tracker.getData());
    }

    public void markStep8(boolean currentVisible) {
        updateVisible(currentVisible);
        long elapsed = elapsedTime();
        tracker.put("8", String.valueOf(elapsed));
        totalElapsed += elapsed;
    }
}
