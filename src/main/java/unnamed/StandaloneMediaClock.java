/*
 * Reports a playback position that advances with a clock from a stored base once started, scaled
 * by the playback speed. start records the start realtime and resetPosition rebases. A speed
 * change while running first folds the elapsed time into the base, so the position does not jump.
 */
package unnamed;

import com.oplus.tbl.exoplayer2.C;

public final class StandaloneMediaClock implements PlaybackClock {
    public final Clock clock;
    public boolean started;
    public long storedPositionUs;
    public long startRealtimeMs;
    public PlaybackSpeedParameters playbackParameters;

    public StandaloneMediaClock(Clock clock) {
        this.clock = clock;
        this.playbackParameters = PlaybackSpeedParameters.DEFAULT;
    }

    public final void resetPosition(long positionUs) {
        this.storedPositionUs = positionUs;
        if (this.started) {
            // Rebasing while running restarts the elapsed-time count from now.
            this.startRealtimeMs = this.clock.elapsedRealtime();
        }
    }

    public final void start() {
        if (!this.started) {
            this.startRealtimeMs = this.clock.elapsedRealtime();
            this.started = true;
        }
    }

    @Override
    public final PlaybackSpeedParameters getPlaybackParameters() {
        return this.playbackParameters;
    }

    @Override
    public final long getPositionUs() {
        long referenceTimeUs = this.storedPositionUs;
        if (this.started) {
            long elapsedTimeMs = this.clock.elapsedRealtime() - this.startRealtimeMs;
            PlaybackSpeedParameters parameters = this.playbackParameters;
            // At speed 1 the milliseconds are converted directly; otherwise, for example, 500 ms
            // elapsed with a scaledUsPerMs of 2000 adds 1,000,000 us.
            referenceTimeUs += parameters.speed == 1.0f ? C.b(elapsedTimeMs) : elapsedTimeMs * parameters.scaledUsPerMs;
        }
        return referenceTimeUs;
    }

    @Override
    public final void setPlaybackParameters(PlaybackSpeedParameters playbackParameters) {
        if (this.started) {
            this.resetPosition(this.getPositionUs());
        }
        this.playbackParameters = playbackParameters;
    }
}
