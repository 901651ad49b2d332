/*
 * Subtitle built from parallel lists: timesUs holds sorted event times, and cueGroups.get(i) is
 * returned for queries from timesUs.get(i) up to the next time. Both lookups binary-search the
 * times, then step over equal entries so duplicate times resolve predictably.
 */
package unnamed;

import com.oplus.tbl.exoplayer2.text.Cue;

import java.util.Collections;
import java.util.List;

public final class CueTimeline2 implements Subtitle {
    public final List<List<Cue>> cueGroups;
    public final List<Long> timesUs;

    public CueTimeline2(List<List<Cue>> list, List<Long> list2) {
        this.cueGroups = list;
        this.timesUs = list2;
    }

    @Override
    public final int getIndexForTime(long j) {
        List<Long> list = this.timesUs;
        Long valueOf = Long.valueOf(j);
        int binarySearch = Collections.binarySearch(list, valueOf);
        // On a miss, the bitwise complement ~r recovers the insertion point; on a hit, the loop
        // moves past every equal time. With times [0, 10, 10, 20]: t=5 gives 1, t=10 gives 3, and
        // t=25 gives 4, which is out of range and returns -1.
        if (binarySearch < 0) {
            binarySearch = binarySearch ^ (-1);
        } else {
            int size = list.size();
            do {
                binarySearch++;
                if (binarySearch >= size) {
                    break;
                }
            } while (((Comparable) list.get(binarySearch)).compareTo(valueOf) == 0);
        }
        if (binarySearch < this.timesUs.size()) {
            return binarySearch;
        }
        return -1;
    }

    @Override
    public final List<Cue> getCuesAt(long j) {
        List<Long> list = this.timesUs;
        Long valueOf = Long.valueOf(j);
        int binarySearch = Collections.binarySearch(list, valueOf);
        // A miss becomes the insertion point minus one, the last time below t; a hit moves back to
        // the first equal time. With times [0, 10, 20]: t=15 gives -3 then 1, t=10 gives 1, and
        // t=-5 gives -1 and an empty list.
        if (binarySearch < 0) {
            binarySearch += 2;
            binarySearch = -binarySearch;
        } else {
            while (true) {
                binarySearch--;
                if (binarySearch < 0 || ((Comparable) list.get(binarySearch)).compareTo(valueOf) != 0) {
                    break;
                }
            }
            binarySearch++;
        }
        if (binarySearch == -1) {
            return Collections.emptyList();
        }
        return this.cueGroups.get(binarySearch);
    }

    @Override
    public final long getEventTime(int i) {
        // i must be a valid index into timesUs; otherwise IllegalArgumentException is thrown.
        Preconditions.checkArgument(i >= 0);
        Preconditions.checkArgument(i < this.timesUs.size());
        return this.timesUs.get(i).longValue();
    }

    @Override
    public final int getEventTimeCount() {
        return this.timesUs.size();
    }
}
