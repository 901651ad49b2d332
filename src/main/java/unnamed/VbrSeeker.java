/*
 * Maps playback time to byte position and back for an MP3 stream using a percent table. Entry i,
 * for i from 0 to 99, is the byte offset at i percent of durationUs, in units of dataSize/256.
 * Values between entries are linearly interpolated, with 256 marking the end after entry 99.
 * Without a table the stream is not seekable: seeks go just past the first block, and every
 * position maps to time 0.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.oplus.tbl.exoplayer2.extractor.mp3.a_2;

/**
 * MP3 seeker that maps between time and byte position using a table of contents.
 */
public final class VbrSeeker implements a_2 {
    public final long dataStart;
    /**
     * Size of the first block after dataStart. Seek positions never fall inside it.
     */
    public final int blockSize;
    public final long durationUs;
    @Nullable
    public final long[] xingTable;
    public final long dataSize;
    public final long dataEnd;
    public VbrSeeker(
            long dataStart, int blockSize, long durationUs, long dataSize, @Nullable long[] xingTable) {
        this.dataStart = dataStart;
        this.blockSize = blockSize;
        this.durationUs = durationUs;
        this.xingTable = xingTable;
        this.dataSize = dataSize;
        // A dataSize of -1 means unknown, and dataEnd is then -1 too.
        dataEnd = dataSize != -1L ? dataStart + dataSize : -1L;
    }
    @Override
    public final boolean isSeekable() {
        return xingTable != null;
    }
    // Returns the position where the data ends.
    @Override
    public final long c() {
        return dataEnd;
    }
    @Override
    public final SeekMap.SeekPoints getSeekPoints(long timeUs) {
        if (!isSeekable()) {
            // timeUs is ignored here, and the seek point reports time 0.
            SeekPoint startPoint = new SeekPoint(0L, dataStart + blockSize);
            return new SeekMap.SeekPoints(startPoint, startPoint);
        }
        timeUs = MediaUtil.clamp(timeUs, 0, durationUs);
        // Example: durationUs 10,000,000 and timeUs 2,550,000 give 25.5. With 60 at entry 25 and
        // 64 at entry 26, offsetPercent becomes 62.
        double percentStartTime = (timeUs * 100.0) / durationUs;
        double offsetPercent = 0;
        if (!(percentStartTime <= 0)) {
            if (percentStartTime >= 100) {
                offsetPercent = 256;
            } else {
                int integerPart = (int) percentStartTime;
                long[] xingTable = this.xingTable;
                Preconditions.checkNotNull(xingTable);
                double previousPoint = xingTable[integerPart];
                double nextPoint = (integerPart == 99) ? 256 : xingTable[integerPart + 1];
                // Linearly interpolate between the two surrounding points.
                double interpolateFactor = percentStartTime - integerPart;
                offsetPercent = previousPoint + (interpolateFactor * (nextPoint - previousPoint));
            }
        }
        // With dataSize 1,000,000 the example gives round(242,187.5) = 242,188 bytes after
        // dataStart. The clamp keeps the point past the first block and no later than the last
        // data byte.
        long position = dataStart + MediaUtil.clamp(Math.round((offsetPercent / 256.0) * dataSize),
                blockSize, dataSize - 1);
        SeekPoint seekPoint = new SeekPoint(timeUs, position);
        return new SeekMap.SeekPoints(seekPoint, seekPoint);
    }
    // Returns the time in microseconds for the given byte position.
    @Override
    public final long c(long position) {
        long dataPosition = position - dataStart;
        // Positions within the first block, and any position when there is no table, map to time
        // 0.
        if (!isSeekable() || dataPosition <= blockSize) {
            return 0L;
        }
        long[] xingTable = this.xingTable;
        Preconditions.checkNotNull(xingTable);
        // Uses the same units as table entries; the example position 242,188 gives about 62.0001.
        double offsetByteRatio = (dataPosition * 256.0) / dataSize;
        int prevTableIndex = MediaUtil.binarySearch(xingTable, (long) offsetByteRatio, true);
        long prevSeekTimeUs = (durationUs * prevTableIndex) / 100;
        long prevOffsetByteIndex = xingTable[prevTableIndex];
        long nextSeekTimeUs = (durationUs * (prevTableIndex + 1)) / 100;
        long nextOffsetByteIndex = prevTableIndex == 99 ? 256 : xingTable[prevTableIndex + 1];
        long nextTimeSegment = nextSeekTimeUs - prevSeekTimeUs;
        // Equal neighbouring entries would cause a division by zero, so the factor falls back to
        // 0. In the example, index 25 gives a factor of about 0.5 and a result of 2,550,003 µs.
        double interpolatedFactor = prevOffsetByteIndex == nextOffsetByteIndex ? 0
                : ((offsetByteRatio - prevOffsetByteIndex) / (nextOffsetByteIndex - prevOffsetByteIndex));
        return Math.round(interpolatedFactor * nextTimeSegment) + prevSeekTimeUs;
    }
    @Override
    public final long getDurationUs() {
        return durationUs;
    }
}
