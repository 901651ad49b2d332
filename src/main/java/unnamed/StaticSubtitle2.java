/*
 * Shows the same cue list at every time. It reports exactly one event, at time 0, and returns -1
 * as the next event index for any time.
 */
package unnamed;

import com.google.android.exoplayer2.text.Cue;

import java.util.List;

public final class StaticSubtitle2 implements CueTimeline {

    public final List<Cue> cues;

    public StaticSubtitle2(List<Cue> cues) {
        this.cues = cues;
    }

    @Override
    public final int getNextEventIndex(long timeUs) {
        return -1;
    }

    @Override
    public final List<Cue> getCues(long timeUs) {
        return this.cues;
    }

    @Override
    public final long getEventTime(int index) {
        return 0L;
    }

    @Override
    public final int getEventCount() {
        return 1;
    }
}
