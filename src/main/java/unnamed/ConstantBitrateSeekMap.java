/*
 * Maps playback time to byte offsets for a stream of equal-sized blocks that starts at dataStart.
 * Each block lasts blockSize / frameRateHz seconds, and bytesPerBlock bytes separate consecutive
 * blocks.
 */
package unnamed;

public final class ConstantBitrateSeekMap implements SeekMap {
    public final long blockCount;
    public final int blockSize;
    public final long dataStart;
    public final long durationUs;
    public final HeaderType header;

    public ConstantBitrateSeekMap(HeaderType header, int i, long j, long j2) {
        this.header = header;
        this.blockSize = i;
        this.dataStart = j;
        // Whole blocks between the data start and j2; leftover bytes are dropped by integer
        // division.
        this.blockCount = (j2 - j) / header.bytesPerBlock;
        this.durationUs = getTimeUs(this.blockCount);
    }

    public final long getTimeUs(long j) {
        return MediaUtil.scaleLargeTimestamp(j * this.blockSize, 1000000L, this.header.frameRateHz);
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }

    @Override
    public final long getDurationUs() {
        return this.durationUs;
    }

    @Override
    public final SeekMap.SeekPoints getSeekPoints(long j) {
        // Picks the block at or before time j, clamped to the range 0..blockCount-1. With
        // frameRateHz 8000 and blockSize 160, each block is 20,000 µs, so j = 50,000 gives block 2
        // at 40,000 µs.
        long g = MediaUtil.constrainValue((this.header.frameRateHz * j) / (this.blockSize * 1000000L), 0L, this.blockCount - 1);
        long j2 = this.dataStart + (this.header.bytesPerBlock * g);
        long timeUs = getTimeUs(g);
        SeekPoint seekPoint = new SeekPoint(timeUs, j2);
        // If that block starts before j and isn't the last one, the next block (block 3 at 60,000
        // µs in the example) is the second seek point.
        if( timeUs < j && g != this.blockCount - 1 ) {
            long j3 = g + 1;
            return new SeekMap.SeekPoints(seekPoint, new SeekPoint(getTimeUs(j3), this.dataStart + (j3 * this.header.bytesPerBlock)));
        }
        return new SeekMap.SeekPoints(seekPoint, seekPoint);
    }
}
