/*
 * Holds a fixed list of timed cues and answers TimedTextSource timing queries from two arrays. The
 * constructor writes each cue's start and end into timeRanges at slots 2i and 2i+1, and a sorted
 * copy of those times forms the event list used by the index methods. getCues scans timeRanges for
 * the cues active at a time. It then moves cues whose g equals -Float.MAX_VALUE to the end, in a
 * new stacked order.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.Layout;

import com.google.android.exoplayer2.text.Cue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class CueTimeline implements TimedTextSource {
    public final List<CueEntry> cues;
    public final long[] timeRanges;
    public final long[] sortedTimes;

    public CueTimeline(List<CueEntry> cues) {
        // The list is copied before it is wrapped, so later changes to the caller's list do not
        // reach this timeline.
        this.cues = Collections.unmodifiableList(new ArrayList<>(cues));
        this.timeRanges = new long[cues.size() * 2];

        for(int i = 0; i < cues.size(); ++i) {
            CueEntry cue = (CueEntry)cues.get(i);
            this.timeRanges[i * 2] = cue.startTimeUs;
            this.timeRanges[i * 2 + 1] = cue.endTimeUs;
        }

        // Duplicate times are kept. For cues spanning 0–2 and 2–5 (in the same time unit), the
        // event times are 0, 2, 2 and 5.
        this.sortedTimes = Arrays.copyOf(this.timeRanges, this.timeRanges.length);
        Arrays.sort(this.sortedTimes);
    }

    @Override
    public final int getNextEventTimeIndex(long timeUs) {
        int index = ConstantsHolder.binarySearchCeil(this.sortedTimes, timeUs, false);
        // An index equal to the array length is reported as -1.
        return index < this.sortedTimes.length ? index : -1;
    }

    @Override
    public final List<Cue> getCues(long timeUs) {
        List<Cue> foregroundCues = new ArrayList<>();
        List<CueEntry> bottomCues = new ArrayList<>();

        for(int i = 0; i < this.cues.size(); ++i) {
            // Start is inclusive and end is exclusive, so a cue from 0 to 2000000 is returned at 0
            // but not at 2000000.
            if (this.timeRanges[i * 2] <= timeUs && timeUs < this.timeRanges[i * 2 + 1]) {
                CueEntry cueInfo = (CueEntry)this.cues.get(i);
                if (cueInfo.cue.g == -3.4028235E38F) {
                    bottomCues.add(cueInfo);
                } else {
                    foregroundCues.add(cueInfo.cue);
                }
            }
        }

        Collections.sort(bottomCues, CueComparator.INSTANCE);

        for(int i = 0; i < bottomCues.size(); ++i) {
            Cue cue = ((CueEntry)bottomCues.get(i)).cue;
            // Each set-aside cue is rebuilt with its fifth constructor value set to -1 - i and its
            // sixth set to 1. In sorted order the first gets -1, the second -2, and so on, and all
            // other fields are copied unchanged.
            foregroundCues.add(new Cue(cue.c, cue.d, cue.e, cue.f, (float)-1 - (float)i, 1, cue.i, cue.j, cue.k, cue.p, cue.q, cue.l, cue.m, cue.n, cue.o, cue.r, cue.s));
        }

        return foregroundCues;
    }

    @Override
    public final long getEventTime(int index) {
        // Valid indexes run from 0 to getEventTimeCount() - 1.
        DebugUtils.checkArgument(index >= 0);
        DebugUtils.checkArgument(index < this.sortedTimes.length);
        return this.sortedTimes[index];
    }

    @Override
    public final int getEventTimeCount() {
        return this.sortedTimes.length;
    }
}
