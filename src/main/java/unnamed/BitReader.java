package unnamed;

/**
 * Reads bits from a byte array, least significant bit of each byte first.
 */
public final class BitReader {

  /** Current byte index. */
  public int bytePos;
  /** Bit index within the current byte of the next bit, in the range 0-7. */
  public int bitPos;

  /** The data being read. */
  public final byte[] data;

  /** The length of the {@link #data} array. */
  public final int length;

  /**
   * Creates a new instance that uses {@code data} as its data source.
   */
  public BitReader(byte[] data) {
    this.data = data;
    length = data.length;
  }

  /**
   * Reads the next bit and returns its value.
   */
  public final boolean readBit() {
    // Bits are taken least significant first, so bitPos 0 is the lowest bit of the current byte.
    boolean returnValue = ((data[bytePos] & 0xFF) >> bitPos & 1) == 1;
    skipBits(1);
    return returnValue;
  }

  /**
   * Reads the next {@code bits} bits, up to 32, and returns them as an int.
   */
  public final int readUnsignedByte(int bits) {
    int currentByteIndex = bytePos;
    // Counts the bits gathered so far. The first byte gives at most 8 - bitPos of them; for
    // example, bitPos 5 and bits 6 take 3 bits here and the rest from the next byte.
    int returnValue = Math.min(bits, 8 - bitPos);
    // Only the bits that are part of the result are kept from the first byte.
    int resultByte = (data[currentByteIndex++] & 0xFF) >> bitPos & 0xFF >> (8 - returnValue);

    while (returnValue < bits) {
      // Each later byte lands just above the bits already gathered.
      resultByte |= (data[currentByteIndex++] & 0xFF) << returnValue;
      returnValue += 8;
    }

    // Discard the bits read beyond the requested count.
    resultByte &= 0xFFFFFFFF >>> (32 - bits);
    // Throws IllegalStateException if the read went past the end of the data.
    skipBits(bits);

    return resultByte;
  }

  /** Skips {@code numBits} bits of data and checks that the position is still valid. */
  public final void skipBits(int numBits) {
    int bytesSkipped = numBits / 8;
    bytePos += bytesSkipped;
    bitPos += numBits - 8 * bytesSkipped;
    if (bitPos > 7) {
      bytePos++;
      bitPos -= 8;
    }
    // The position may equal length only when bitPos is 0, meaning every bit has been read.
    if (!(bytePos >= 0 && (bytePos < length || (bytePos == length && bitPos == 0)))) {
      throw new IllegalStateException();
    }
  }
}
