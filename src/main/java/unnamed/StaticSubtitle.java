/*
 * A subtitle whose cues do not change over time: it reports one event, at time 0, and returns the
 * same cue list for every timestamp.
 */
package unnamed;

import com.oplus.tbl.exoplayer2.text.Cue;

import java.util.List;

public final class StaticSubtitle implements CueSubtitle {
    public final List<Cue> cues;

    public StaticSubtitle(List<Cue> list) {
        this.cues = list;
    }

    @Override
    public final int getEventCount() {
        return 1;
    }

    @Override
    public final int getIndexForTime(long j) {
        return -1;
    }

    @Override
    public final long getTimeForIndex(int i) {
        return 0;
    }

    @Override
    public final List<Cue> getCuesAt(long j) {
        return this.cues;
    }
}
