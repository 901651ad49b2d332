/*
 * Applies network-type changes to a BandwidthEstimator, resetting its estimate and sample state
 * under the estimator's lock when the change qualifies.
 */
package unnamed;

public final class PlaybackStateListener implements NetworkTypeMonitor.NetworkTypeListener {

    public final BandwidthEstimator player;

    public PlaybackStateListener(BandwidthEstimator bandwidthMeter) {
        this.player = bandwidthMeter;
    }

    @Override
    public final void onStateChanged(int networkType) {
        BandwidthEstimator meter = this.player;
        // Locking the meter makes the reads and writes below a single step for any other code
        // synchronized on the same meter.
        synchronized (meter) {
            int previousType = meter.networkType;
            // Acts only when the type actually changes and either no type was set yet (0) or
            // resetOnNetworkTypeChange is on. For example, 0 to 2 acts, 2 to 3 acts only with the
            // flag, and 2 to 2 never acts.
            if ((previousType == 0 || meter.resetOnNetworkTypeChange) && previousType != networkType) {
                meter.networkType = networkType;
                // Network types 0, 1 and 8 leave the current estimate untouched.
                if (networkType != 1 && networkType != 0 && networkType != 8) {
                    meter.bitrateEstimate = meter.getInitialBitrateEstimate(networkType);
                    long nowMs = meter.clock.elapsedRealtime();
                    // The elapsed time reported is 0 when no stream is active. Afterwards the
                    // sample start, the byte and time counters, and the sliding percentile window
                    // all restart from empty.
                    meter.notifyBandwidthSample(meter.streamCount > 0 ? (int) (nowMs - meter.sampleStartTimeMs) : 0,
                            meter.sampleBytesTransferred, meter.bitrateEstimate);
                    meter.sampleStartTimeMs = nowMs;
                    meter.sampleBytesTransferred = 0L;
                    meter.totalBytesTransferred = 0L;
                    meter.totalElapsedTimeMs = 0L;
                    PercentileWindow window = meter.slidingWindow;
                    window.samples.clear();
                    window.currentSortOrder = -1;
                    window.nextSampleIndex = 0;
                    window.totalWeight = 0;
                }
            }
        }
    }
}
