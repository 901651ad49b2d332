/*
 * Estimates a steady frame interval from a stream of timestamps. Each update feeds the current
 * window; when that window stops matching, a candidate window starts from the previous timestamp.
 * If the candidate becomes synced first, the two windows swap. The estimate therefore changes only
 * after a new pattern holds for more than 15 samples. isStable, getPeriodUs and getRateFloat
 * report values only from a synced current window.
 */
package unnamed;

import java.util.Arrays;

public final class FrameRateEstimator {
    public SampleWindow current = new SampleWindow();
    /**
     * Sentinel meaning no timestamp has been seen yet; reset restores it.
     */
    public long lastTimeUs = -9223372036854775807L;
    public SampleWindow previous = new SampleWindow();
    public boolean switching;
    public int stableCount;

    public static final class SampleWindow {
        public long count;
        public long sampleCount;
        public long previousTimeUs;
        public long firstTimeUs;
        public long lastTimeUs;
        public long sumDeltaUs;
        public int outlierCount;
        /**
         * Outlier flags for the last 15 intervals, indexed by sample count modulo 15.
         */
        public final boolean[] outliers = new boolean[15];

        public final void addSample(long l) {
            long j = this.count;
            if (j == 0) {
                this.firstTimeUs = l;
            } else if (j == 1) {
                long j2 = l - this.firstTimeUs;
                this.lastTimeUs = j2;
                this.sumDeltaUs = j2;
                this.sampleCount = 1;
            } else {
                long j3 = l - this.previousTimeUs;
                int i = (int) (j % 15);
                // An interval within 1000000 of the reference joins the mean and clears its slot's
                // flag. A wider one sets the flag, so a single outlier blocks sync until an
                // accepted interval overwrites that slot 15 samples later.
                if (Math.abs(j3 - this.lastTimeUs) <= 1000000) {
                    this.sampleCount++;
                    this.sumDeltaUs += j3;
                    boolean[] zArr = this.outliers;
                    if (zArr[i]) {
                        zArr[i] = false;
                        this.outlierCount--;
                    }
                } else {
                    boolean[] zArr2 = this.outliers;
                    if (!zArr2[i]) {
                        zArr2[i] = true;
                        this.outlierCount++;
                    }
                }
            }
            this.count++;
            this.previousTimeUs = l;
        }

        public final void clear() {
            this.count = 0L;
            this.sampleCount = 0L;
            this.sumDeltaUs = 0L;
            this.outlierCount = 0;
            Arrays.fill(this.outliers, false);
        }

        public final boolean isSynced() {
            // Needs more than 15 timestamps and no flagged slot among the last 15.
            return this.count > 15 && this.outlierCount == 0;
        }
    }

    public final void update(long l) {
        this.current.addSample(l);
        if (this.current.isSynced()) {
            this.switching = false;
        } else if (this.lastTimeUs != -9223372036854775807L) {
            if (this.switching) {
                SampleWindow sampleWindow = this.previous;
                // While switching, the candidate restarts from the previous timestamp only if its
                // own latest interval was an outlier; a consistent candidate keeps its samples.
                if (sampleWindow.count != 0 && sampleWindow.outliers[(int) ((sampleWindow.count - 1) % 15)]) {
                    this.previous.clear();
                    this.previous.addSample(this.lastTimeUs);
                }
            } else {
                this.previous.clear();
                this.previous.addSample(this.lastTimeUs);
            }
            this.switching = true;
            this.previous.addSample(l);
        }
        if (this.switching && this.previous.isSynced()) {
            SampleWindow sampleWindow2 = this.current;
            this.current = this.previous;
            this.previous = sampleWindow2;
            this.switching = false;
        }
        this.lastTimeUs = l;
        // Counts consecutive updates in which the current window is not synced, and returns to 0
        // once it is.
        this.stableCount = !this.current.isSynced() ? this.stableCount + 1 : 0;
    }

    public final void reset() {
        this.current.clear();
        this.previous.clear();
        this.switching = false;
        this.lastTimeUs = -9223372036854775807L;
        this.stableCount = 0;
    }

    public final boolean isStable() {
        return this.current.isSynced();
    }

    public final long getPeriodUs() {
        if (isStable()) {
            return this.current.sampleCount == 0 ? 0L : this.current.sumDeltaUs / this.current.sampleCount;
        }
        return -9223372036854775807L;
    }

    public final float getRateFloat() {
        float f;
        if (isStable()) {
            // 1e9 divided by the mean interval; for example, a mean of 33333333 gives about 30.0.
            f = (float) (1.0E9d / (double) (this.current.sampleCount == 0 ? 0L : this.current.sumDeltaUs / this.current.sampleCount));
        } else {
            f = -1.0f;
        }
        return f;
    }
}
