package unnamed;

import java.util.Arrays;

/**
 * Collects the bytes of NAL units of a single target type.
 */
public final class NalUnitTargetBuffer {

  public boolean isFilling;
  public boolean isCompleted;

  public final int targetType;

  // Starts with a three byte start code (0 0 1).
  public byte[] nalData;
  public int bytesWritten;

  /**
   * @param targetType The type of unit targeted by the buffer.
   */
  public NalUnitTargetBuffer(int targetType) {
    this.targetType = targetType;
    // Leaves room for 128 payload bytes after the three-byte start code; bytes 0 and 1 stay 0 from
    // array creation.
    nalData = new byte[128 + 3];
    nalData[2] = 1;
  }

  /** Resets the buffer, clearing any data that it holds. */
  public void reset() {
    // Keeps nalData and bytesWritten; the next matching startNalUnit sets bytesWritten back to 3.
    isFilling = false;
    isCompleted = false;
  }

  /**
   * Called to indicate that a NAL unit has started.
   *
   * @param nalUnitType The type of the nal unit.
   */
  public void startNalUnit(int nalUnitType) {
    // Starting a unit while another is still being filled is a state error.
    DebugUtils.checkState(!isFilling);
    // A unit of another type leaves isFilling false, so its appends and its end are ignored.
    isFilling = nalUnitType == targetType;
    if (isFilling) {
      // Length is currently 3 bytes for the NAL start code.
      bytesWritten = 3;
      isCompleted = false;
    }
  }

  /**
   * Called to indicate that additional data belonging to the NAL unit has been encountered. Should
   * only be called if {@link #startNalUnit(int)} has previously been called.
   *
   * @param data The data encountered.
   * @param offset The start offset of the data in {@code data}.
   * @param limit The limit (exclusive) of the data in {@code data}.
   */
  public void appendToNalUnit(byte[] data, int offset, int limit) {
    if (!isFilling) {
      return;
    }
    int readLength = limit - offset;
    if (nalData.length < bytesWritten + readLength) {
      // Grows to twice the needed size so repeated appends rarely copy. For example, 131 bytes
      // written plus 10 read gives 282.
      nalData = Arrays.copyOf(nalData, (bytesWritten + readLength) * 2);
    }
    System.arraycopy(data, offset, nalData, bytesWritten, readLength);
    bytesWritten += readLength;
  }

  /**
   * Called to indicate that the NAL unit has ended. Should only be called if {@link
   * #startNalUnit(int)} has previously been called.
   */
  public boolean endNalUnit(int discardPadding) {
    if (!isFilling) {
      return false;
    }
    // Removes discardPadding bytes from the end of the counted data; the array itself is not
    // shrunk.
    bytesWritten -= discardPadding;
    isFilling = false;
    isCompleted = true;
    return true;
  }
}
