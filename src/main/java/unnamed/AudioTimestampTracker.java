/*
 * Tracks which polling mode an AudioTrack timestamp reader is in and how many microseconds that
 * mode waits between polls. Below API 19 no timestamp holder exists and the tracker stays fixed in
 * mode 3. Otherwise it starts in mode 0, and reset returns it there.
 */
package unnamed;

import android.media.AudioTimestamp;
import android.media.AudioTrack;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public final class AudioTimestampTracker {
    public int mode;
    public long resetTimeUs;
    public long intervalUs;
    public long lastSamplePosition;
    public long lastSampleFramePosition;
    @Nullable
    public final TrackTimestamps timestampHolder;

    public AudioTimestampTracker(AudioTrack audioTrack) {
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            timestampHolder = new TrackTimestamps(audioTrack);
            reset();
        } else {
            this.timestampHolder = null;
            setMode(3);
        }
    }

    // Each mode polls the timestamp at its own interval.
    public final void setMode(int mode) {
        this.mode = mode;
        long intervalUs;
        // Modes 0 and 1 wait 10 ms, modes 2 and 3 wait 10 s, and mode 4 waits 500 ms. Any other
        // value throws IllegalStateException before intervalUs changes.
        switch (mode) {
            case 0:
                // Only mode 0 clears the sample positions and stamps resetTimeUs, which is
                // System.nanoTime converted to microseconds.
                this.lastSamplePosition = 0L;
                this.lastSampleFramePosition = -1L;
                this.resetTimeUs = System.nanoTime() / 1000;
                intervalUs = 10000L;
                break;
            case 1:
                intervalUs = 10000L;
                break;
            case 2:
            case 3:
                intervalUs = 10000000L;
                break;
            case 4:
                intervalUs = 500000L;
                break;
            default:
                throw new IllegalStateException();
        }
        this.intervalUs = intervalUs;
    }

    public final void reset() {
        // Without a holder (below API 19), reset does nothing, so the tracker stays in mode 3.
        if (this.timestampHolder != null) {
            setMode(0);
        }
    }

    @RequiresApi(19)
    public static final class TrackTimestamps {
        /**
         * Holds the track and one AudioTimestamp allocated in the constructor. The three position
         * fields start at 0.
         */
        public final AudioTrack track;
        public final AudioTimestamp audioTimestamp;
        public long lastFramePosition;
        public long wrapCount;
        public long lastPosition;

        public TrackTimestamps(AudioTrack audioTrack) {
            this.track = audioTrack;
            this.audioTimestamp = new AudioTimestamp();
        }
    }
}
