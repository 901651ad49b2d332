/*
 * Maps between byte positions and playback times using two parallel, ascending tables of reference
 * points, with linear interpolation between neighbours. interpolate works in either direction:
 * c(long) searches the positions to get a time, and a(long) searches the times to get a position.
 * The duration is given or taken from the last time entry.
 */
package unnamed;

import android.util.Pair;

import com.oplus.tbl.exoplayer2.C;

public final class VbrSeekMap implements com.oplus.tbl.exoplayer2.extractor.mp3.a_2 {

    public final long[] positions;
    public final long[] timesMs;
    public final long durationUs;

    public VbrSeekMap(long[] positions, long[] timesMs, long durationUs) {
        this.positions = positions;
        this.timesMs = timesMs;
        // When durationUs equals this sentinel value, the duration comes from the last entry of
        // timesMs, passed through C.b.
        this.durationUs = durationUs == -9223372036854775807L ? C.b(timesMs[timesMs.length - 1]) : durationUs;
    }

    @Override
    public boolean a() {
        // Always true: any time in range can be mapped to a position.
        return true;
    }

    @Override
    public long b() {
        return this.durationUs;
    }

    @Override
    public long c() {
        // Always -1.
        return -1L;
    }

    @Override
    public long c(long position) {
        // Swaps the tables, so the byte position is looked up in positions and the interpolated
        // time is passed through C.b.
        Pair<Long, Long> interpolated = interpolate(position, this.positions, this.timesMs);
        return C.b(((Long) interpolated.second).longValue());
    }

    @Override
    public SeekMap.SeekPoints a(long timeUs) {
        // The time is first clamped to the range 0 to durationUs, so a seek past the end maps to
        // the last reference point.
        long timeMs = C.a(MediaUtil.constrain(timeUs, 0L, this.durationUs));
        Pair<Long, Long> interpolated = interpolate(timeMs, this.timesMs, this.positions);
        long timeUsFirst = C.b(((Long) interpolated.first).longValue());
        long positionUs = ((Long) interpolated.second).longValue();
        SeekPoint seekPoint = new SeekPoint(timeUsFirst, positionUs);
        // The same point serves as both neighbours, so the seek lands exactly on the interpolated
        // position.
        return new SeekMap.SeekPoints(seekPoint, seekPoint);
    }

    // Linear interpolation between the two reference points around the given value.
    public static Pair<Long, Long> interpolate(long value, long[] times, long[] positions) {
        // Both arrays must be the same length and sorted ascending; the floor index picks the last
        // reference point at or below the value.
        int floorIndex = MediaUtil.binarySearchFloor(times, value, true);
        long startTime = times[floorIndex];
        long startPosition = positions[floorIndex];
        int ceilIndex = floorIndex + 1;
        long returnTime;
        long returnPosition;
        // Past the last reference point, no interpolation happens and that point's own time and
        // position are returned.
        if (ceilIndex == times.length) {
            returnTime = startTime;
            returnPosition = startPosition;
        } else {
            long endTime = times[ceilIndex];
            long endPosition = positions[ceilIndex];
            returnTime = value;
            // Equal neighbour times give a fraction of 0, which avoids division by zero. For
            // example, with times 0 and 1000, positions 100 and 600 and a value of 250, the
            // fraction is 0.25 and the position is 100 + 125 = 225.
            double timeFraction = endTime == startTime ? 0.0d : ((double) value - startTime) / (endTime - startTime);
            returnPosition = startPosition + ((long) (timeFraction * (endPosition - startPosition)));
        }
        return Pair.create(Long.valueOf(returnTime), Long.valueOf(returnPosition));
    }
}
