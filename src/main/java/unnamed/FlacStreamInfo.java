/*
 * Holds the fields of a FLAC stream-info block, either parsed bit by bit from raw bytes or passed
 * in directly, and derives codes, a duration and sample positions from them. Both constructors
 * fill sampleRateCode and bitsPerSampleCode from the lookup tables below. withSeekTable returns a
 * new instance rather than changing this one. createFormat builds a player format around the
 * caller's block after changing one header byte.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.metadata.Metadata;

import java.util.Collections;

public final class FlacStreamInfo {
  @Nullable public final Metadata metadata;

  public final int minBlockSize;
  public final int maxBlockSize;
  public final int minFrameSize;
  public final int maxFrameSize;
  public final int sampleRate;
  public final int sampleRateCode;
  public final int channelCount;
  public final int bitsPerSample;
  public final int bitsPerSampleCode;
  public final long totalSamples;
  @Nullable public final SeekTable seekTable;

  /**
   * Reads from data starting at byte offset the fields 16, 16, 24, 24, 20, 3, 5, 4 and 32 bits
   * wide, in that order. seekTable and metadata stay null.
   */
  public FlacStreamInfo(byte[] data, int offset) {
    BitReader scratch = new BitReader(data, data.length);
    scratch.setPosition(offset * 8);
    minBlockSize = scratch.readBits(16);
    maxBlockSize = scratch.readBits(16);
    minFrameSize = scratch.readBits(24);
    maxFrameSize = scratch.readBits(24);
    sampleRate = scratch.readBits(20);
    sampleRateCode = getSampleRateCode(sampleRate);
    // Adds one to each raw field, so a 3-bit value of 1 means 2 channels and a 5-bit value of 15
    // means 16 bits per sample.
    channelCount = scratch.readBits(3) + 1;
    bitsPerSample = scratch.readBits(5) + 1;
    bitsPerSampleCode = getBitsPerSampleCode(bitsPerSample);
    int sampleCountHigh4Bits = scratch.readBits(4);
    int sampleCountLow32Bits = scratch.readBits(32);
    // The 36-bit sample count arrives as 4 high bits plus 32 low bits; for example, high 1 and low
    // 0 give 1 << 32 = 4294967296.
    totalSamples =
        ConstantsHolder.toUnsignedLong(sampleCountHigh4Bits) << 32 | ConstantsHolder.toUnsignedLong(sampleCountLow32Bits);
    seekTable = null;
    metadata = null;
  }

  /**
   * Takes channels and bitsPerSample as final values, without the +1 that the parsing constructor
   * applies.
   */
  public FlacStreamInfo(
      int minBlockSize,
      int maxBlockSize,
      int minFrameSize,
      int maxFrameSize,
      int sampleRate,
      int channels,
      int bitsPerSample,
      long totalSamples,
      @Nullable SeekTable seekTable,
      @Nullable Metadata vorbisComments) {
    this.minBlockSize = minBlockSize;
    this.maxBlockSize = maxBlockSize;
    this.minFrameSize = minFrameSize;
    this.maxFrameSize = maxFrameSize;
    this.sampleRate = sampleRate;
    this.sampleRateCode = getSampleRateCode(sampleRate);
    this.channelCount = channels;
    this.bitsPerSample = bitsPerSample;
    this.bitsPerSampleCode = getBitsPerSampleCode(bitsPerSample);
    this.totalSamples = totalSamples;
    this.seekTable = seekTable;
    this.metadata = vorbisComments;
  }

  /** Returns a copy of this stream info with the given {@link SeekTable}. */
  public FlacStreamInfo withSeekTable(@Nullable SeekTable seekTable) {
    return new FlacStreamInfo(
        minBlockSize,
        maxBlockSize,
        minFrameSize,
        maxFrameSize,
        sampleRate,
        channelCount,
        bitsPerSample,
        totalSamples,
        seekTable,
        metadata);
  }

  /**
   * Writes 0x80 into byte 4 of the caller's own array, so the array must hold at least five bytes.
   * The change is visible to the caller and also to the returned format, which holds that same
   * array as the single entry of the builder's m list.
   */
  public com.google.android.exoplayer2.l createFormat(
      byte[] streamMarkerAndInfoBlock, @Nullable Metadata metadata) {
    // Sets the high bit of the block header byte.
    streamMarkerAndInfoBlock[4] = (byte) (0x80 | 0);

    // A maxFrameSize of zero or less is passed on as -1.
    int maxDecodedFrameSize = maxFrameSize <= 0 ? -1 : maxFrameSize;
    @Nullable Metadata mergeMetadata = mergeMetadata(metadata);
    com.google.android.exoplayer2.l.a_2 builder = new com.google.android.exoplayer2.l.a_2();
    builder.k = "audio/flac";
    builder.l = maxDecodedFrameSize;
    builder.x = channelCount;
    builder.y = sampleRate;
    builder.m = Collections.singletonList(streamMarkerAndInfoBlock);
    builder.i = mergeMetadata;
    return builder.a();
  }

  /** Returns the duration in microseconds. */
  public long getDurationUs() {
    // For example, 441000 samples at 44100 Hz give 10000000 us; a zero sample count returns the
    // fixed constant instead of computing anything.
    return totalSamples == 0 ? -9223372036854775807L : totalSamples * 1000000L / sampleRate;
  }

  /**
   * Returns the sample number for the given time, clamped to the range of samples in the stream.
   *
   * @param timeUs A time in microseconds.
   * @return The sample number corresponding to the given timeUs.
   */
  public long getSampleNumber(long timeUs) {
    // For example, 2000000 us at 48000 Hz gives 96000, which is then clamped to between 0 and
    // totalSamples - 1.
    return ConstantsHolder.constrainValue(timeUs * sampleRate / 1000000L, 0L, /* max= */ totalSamples - 1L);
  }

  @Nullable
  public Metadata mergeMetadata(@Nullable Metadata vorbisComments) {
    // With no stored metadata, the argument is returned as is, even when it is null; otherwise the
    // stored metadata's b is called with the argument.
    return metadata == null ? vorbisComments : metadata.b(vorbisComments);
  }

  /**
   * Any rate outside this table maps to -1.
   */
  public static int getSampleRateCode(int sampleRate) {
    switch (sampleRate) {
      case 88200:
        return 0x1;
      case 176400:
        return 0x2;
      case 192000:
        return 0x3;
      case 8000:
        return 0x4;
      case 16000:
        return 0x5;
      case 22050:
        return 0x6;
      case 24000:
        return 0x7;
      case 32000:
        return 0x8;
      case 44100:
        return 0x9;
      case 48000:
        return 0xA;
      case 96000:
        return 0xB;
      default:
        return -1;
    }
  }

  /**
   * Any width other than 8, 12, 16, 20 or 24 maps to -1.
   */
  public static int getBitsPerSampleCode(int bitsPerSample) {
    switch (bitsPerSample) {
      case 8:
        return 0x01;
      case 12:
        return 0x2;
      case 16:
        return 0x4;
      case 20:
        return 0x5;
      case 24:
        return 0x6;
      default:
        return -1;
    }
  }

  // Internal classes.

  /** A seek table for a stream. */
  public static final class SeekTable {

    /**
     * Both arrays are kept exactly as passed in, with no copy and no check that their lengths
     * match.
     */
    public final long[] offsets;
    public final long[] timesUs;

    public SeekTable(long[] offsets, long[] timesUs) {
      this.offsets = offsets;
      this.timesUs = timesUs;
    }
  }
}
