/*
 * Maps times to byte offsets for a stream of equal-sized blocks, each holding framesPerBlock
 * frames, so both offset and time grow linearly with the block index. The constructor derives the
 * block count and duration from the input length. getSeekPoints picks the block at or before the
 * target time; when that block starts earlier than the target and is not the last, it adds the
 * following block as a second point.
 */
package unnamed;

/**
 * A {@link SeekMap} for files with fixed size block formats. Seek behavior is implemented using a
 * fixed bitrate estimate, relying on the fact that block boundaries occur at fixed time intervals.
 */
public final class FixedSizeSeekMap implements SeekMap {

  public final BlockFormatHeader header;
  public final int framesPerBlock;
  public final long firstOffset;
  public final long blockCount;
  public final long durationUs;

  /** Creates a new {@link FixedSizeSeekMap} */
  public FixedSizeSeekMap(
      BlockFormatHeader header, int framesPerBlock, long firstOffset, long inputLength) {
    this.header = header;
    this.framesPerBlock = framesPerBlock;
    this.firstOffset = firstOffset;
    // Integer division drops a trailing partial block. Example: firstOffset 44, input length 1,044
    // and block size 100 give 10 blocks.
    this.blockCount = (inputLength - firstOffset) / header.blockSize;
    this.durationUs = blockToTimeUs(blockCount);
  }

  @Override
  public boolean isSeekable() {
    return true;
  }

  @Override
  public long getDurationUs() {
    return durationUs;
  }

  @Override
  public SeekMap.SeekPoints getSeekPoints(long timeUs) {
    long block =
        ConstantsHolder.constrainValue(
            timeUs * header.framesPerSecond / (1_000_000L * framesPerBlock), 0L, blockCount - 1);

    long seekOffset = firstOffset + (block * header.blockSize);
    long seekTimeUs = blockToTimeUs(block);
    PositionTimestamp firstSeekPoint = new PositionTimestamp(seekTimeUs, seekOffset);

    // A single point is returned when the chosen block starts exactly at or after the target, or
    // when no later block exists.
    if (seekTimeUs >= timeUs || block == blockCount - 1) {
      return new SeekMap.SeekPoints(firstSeekPoint, firstSeekPoint);
    } else {
      long secondSeekOffset = firstOffset + ((block + 1) * header.blockSize);
      long secondSeekTimeUs = blockToTimeUs(block + 1);
      PositionTimestamp secondSeekPoint = new PositionTimestamp(secondSeekTimeUs, secondSeekOffset);
      return new SeekMap.SeekPoints(firstSeekPoint, secondSeekPoint);
    }
  }

  public final long blockToTimeUs(long block) {
    // Example: block 43 at 1,024 frames per block is 44,032 frames, which at 44,100 frames per
    // second is about 998,458 µs.
    return ConstantsHolder.scaleLargeTimestamp(block * framesPerBlock, 1_000_000L, header.framesPerSecond);
  }
}
