package unnamed;

import java.io.IOException;

/**
 * Reads variable-length integers whose length is given by the first set bit of the first byte.
 */
public final class VarintReader {

  private static final int STATE_BEGIN = 0;
  private static final int STATE_READ_LENGTH_COMPLETE = 1;

  /** Masks of the first set bit, for lengths 1 to 8. */
  public static final long[] LENGTH_MASKS = { 0x80, 0x40, 0x20, 0x10, 0x08, 0x04, 0x02, 0x01 };

  public int state;

  public int varintLength;

  public final byte[] scratch = new byte[8];

  /**
   * Reads a varint from the provided input.
   *
   * @param input The input to read the varint from.
   * @param allowEndOfStream Whether the end of the stream may be reached before the first byte.
   * @param removeLengthMask Whether to clear the length bit from the returned value.
   * @param maxLength The maximum allowed length of the varint in bytes.
   * @return The value, -1 if the end of the stream was reached before the first byte, or -2 if
   *     the varint is longer than {@code maxLength}.
   * @throws IOException If an error occurs reading from the input.
   */
  public final long readVarint(
      ExtractorInput2 input, boolean allowEndOfStream, boolean removeLengthMask, int maxLength)
      throws IOException {
    // state lets a call resume after the first byte was read. If reading the remaining bytes
    // throws, the next call does not read the first byte again.
    if (state == STATE_BEGIN) {
      if (!input.readFully(scratch, 0, 1, allowEndOfStream)) {
        return -1L;
      }
      // The length is the position of the highest set bit, counted from the top. For example, 0x1A
      // has 0x10 as its highest bit, so the length is 4.
      varintLength = findLengthMask(scratch[0] & 0xFF);
      if (varintLength == -1) {
        // A zero first byte has no length bit.
        throw new IllegalStateException("No valid varint length mask found");
      }
      state = STATE_READ_LENGTH_COMPLETE;
    }
    if (varintLength > maxLength) {
      // Only the first byte has been consumed; the remaining bytes of the oversized varint stay
      // unread.
      state = STATE_BEGIN;
      return -2L;
    }
    if (varintLength != 1) {
      input.readFully(scratch, /* offset= */ 1, varintLength - 1);
    }
    state = STATE_BEGIN;
    return parseVarint(scratch, varintLength, removeLengthMask);
  }

  public static long parseVarint(byte[] data, int length, boolean removeLengthMask) {
    long value = data[0] & 0xFF;
    if (removeLengthMask) {
      // Clears just the length bit. For example, 0x81 with length 1 gives 0x01.
      value &= ~LENGTH_MASKS[length - 1];
    }
    for (int i = 1; i < length; i++) {
      // Big-endian: each later byte is shifted in below the earlier ones. Eight bytes fill the
      // whole long.
      value <<= 8;
      value |= data[i] & 0xFF;
    }
    return value;
  }

  /** Returns the varint length encoded in the first byte, or -1 if no bit is set. */
  public static int findLengthMask(int firstByte) {
    int length = 0;
    boolean foundLengthMask = false;
    while (length < LENGTH_MASKS.length) {
      if ((LENGTH_MASKS[length] & firstByte) != 0) {
        foundLengthMask = true;
        break;
      }
      length++;
    }
    if (!foundLengthMask) {
      return -1;
    }
    length++;
    return length;
  }
}
