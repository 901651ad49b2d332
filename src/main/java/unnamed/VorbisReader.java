/*
 * Parses setup packets into FlacStreamInfo and builds a seeker from the stream's seek table.
 * readSetup returns true while more setup is expected. It returns false at the first packet
 * starting with byte 0xFF, which requires a format. resetState(true) forgets both the info and the
 * seeker, so setup starts over.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.Objects;

import org.checkerframework.checker.nullness.qual.EnsuresNonNullIf;

public final class VorbisReader extends AudioFrameReader {
  @Nullable public FlacStreamInfo setup2;
  @Nullable public VorbisSeeker seeker2;

  @Override
  @EnsuresNonNullIf(expression = "#3.format", result = false)
  public final boolean readSetup(
      ExtractorInput3 scratch,
      long position,
      AudioFrameReader.SetupData setupData) {
    byte[] data = scratch.data;
    FlacStreamInfo info = this.setup2;
    if (info == null) {
      // The first packet always creates the info and format, whatever its type byte.
      setupData.format = (this.setup2 = new FlacStreamInfo(data, 17)).createFormat(Arrays.copyOfRange(data, 9, scratch.limit), null);
      return true;
    }
    // Packet type 3 carries the seek table.
    if ((data[0] & 0x7F) == 3) {
      // The mask drops the top bit, so 0x83 also counts as type 3.
      FlacStreamInfo.SeekTable seekTable = SeekTableReader.readSeekTable(scratch);
      FlacStreamInfo updatedInfo = this.setup2 = info.withSeekTable(seekTable);
      this.seeker2 = new VorbisSeeker(updatedInfo, seekTable);
      return true;
    }
    if (data[0] == -1) {
      VorbisSeeker seeker = this.seeker2;
      if (seeker != null) {
        // The position set here is the one createSeekMap later requires.
        seeker.granulePosition = position;
        setupData.seeker = seeker;
      }
      Objects.requireNonNull(setupData.format);
      return false;
    }
    return true;
  }

  @Override
  public final long readTimestamp(ExtractorInput3 packet) {
    byte[] data = packet.data;
    if (data[0] != -1) {
      return -1;
    }

    // The top four bits of byte 2 give the code; for example, 0x69 gives 6.
    int blockSizeCode = (data[2] & 0xFF) >> 4;
    if (blockSizeCode == 6 || blockSizeCode == 7) {
      packet.skipBytes(4);
      packet.readEncodedLong();
    }

    int blockSize = FrameHeaderReader.readBlockSize(packet, blockSizeCode);
    // Rewinds so that the packet is read from its start afterwards.
    packet.setPosition(0);
    return blockSize;
  }

  @Override
  public final void resetState(boolean reset) {
    super.resetState(reset);
    if (reset) {
      setup2 = null;
      seeker2 = null;
    }
  }

  public static final class VorbisSeeker implements SeekMap2 {
    public FlacStreamInfo info;
    public FlacStreamInfo.SeekTable setup;
    public long granulePosition;
    public long seekOffset;

    public VorbisSeeker(FlacStreamInfo flacStreamInfo, FlacStreamInfo.SeekTable seekTable) {
      this.info = flacStreamInfo;
      this.setup = seekTable;
      granulePosition = -1;
      seekOffset = -1;
    }

    @Override
    public final long read(ExtractorInput2 input) {
      // One-shot: a pending offset is returned once as -(offset + 2), then cleared, so later calls
      // return -1.
      if (seekOffset >= 0) {
        long pos = -(seekOffset + 2);
        seekOffset = -1;
        return pos;
      }
      return -1;
    }

    @Override
    public final SeekMap createSeekMap() {
      DebugUtils.checkState(granulePosition != -1);
      return new StreamInfoSeekMap(info, granulePosition);
    }

    @Override
    public final void startSeek(long timeUs) {
      long[] timesUs = setup.timesUs;
      // Stores the timesUs entry itself at the index that binarySearchFloor finds.
      seekOffset = timesUs[ConstantsHolder.binarySearchFloor(timesUs, timeUs, true)];
    }

  }
}
