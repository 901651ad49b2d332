/*
 * Seek table for an MP3 stream held as parallel time and byte-position lists, which always start
 * with time 0 at the first frame's position. Lookups run binarySearchFloor on one list and read
 * the same index in the other list.
 */
package unnamed;

public final class Mp3SeekMap implements com.oplus.tbl.exoplayer2.extractor.mp3.a_2 {
    public long durationUs;
    public final long dataSize;
    public final LongArrayList positions;
    public final LongArrayList timesUs;

    public Mp3SeekMap(long durationUs, long firstFramePosition, long dataSize) {
        this.durationUs = durationUs;
        this.dataSize = dataSize;
        this.timesUs = new LongArrayList();
        this.positions = new LongArrayList();
        this.timesUs.add(0L);
        this.positions.add(firstFramePosition);
    }

    @Override
    public final boolean a() {
        return true;
    }

    @Override
    public final SeekMap.SeekPoints a(long timeUs) {
        int insertionIndex = MediaUtil.binarySearchFloor(this.timesUs, timeUs);
        long timeUs2 = this.timesUs.get(insertionIndex);
        SeekPoint seekPoint = new SeekPoint(timeUs2, this.positions.get(insertionIndex));
        // When the found time differs from the target and isn't the last entry, the next entry is
        // the second seek point. Example: times 0 and 1000000 with index 0 for 500000 give points
        // at 0 and 1000000; an exact match gives the same point twice.
        if (timeUs2 != timeUs && insertionIndex != this.timesUs.size - 1) {
            int i = insertionIndex + 1;
            return new SeekMap.SeekPoints(seekPoint, new SeekPoint(this.timesUs.get(i), this.positions.get(i)));
        }
        return new SeekMap.SeekPoints(seekPoint, seekPoint);
    }

    @Override
    public final long b() {
        return this.durationUs;
    }

    @Override
    public final long c() {
        return this.dataSize;
    }

    @Override
    public final long c(long position) {
        int insertionIndex = MediaUtil.binarySearchFloor(this.positions, position);
        return this.timesUs.get(insertionIndex);
    }

    public final boolean isNearEnd(long position) {
        LongArrayList times = this.timesUs;
        // True when the argument is less than 100000 past the last recorded time; lower arguments,
        // including negative differences, also give true.
        return position - times.get(times.size - 1) < 100000;
    }
}
