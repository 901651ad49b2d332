/*
 * Holds a total duration and a list of named segments, each with start and end values; all fields
 * are final, and the list is stored as passed in.
 */
package unnamed;

import java.util.List;

final public class SegmentIndex {
    public final long durationUs;
    public final List<Segment> segments;

    public SegmentIndex(long durationUs, List<Segment> segments) {
        this.durationUs = durationUs;
        this.segments = segments;
    }

    public static final class Segment {
        public final String name;
        public final long start;
        public final long end;

        public Segment(String name, long start, long end) {
            this.name = name;
            this.start = start;
            this.end = end;
        }
    }

}
