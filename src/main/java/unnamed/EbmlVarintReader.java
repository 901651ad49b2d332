/*
 * Reads one variable-length integer, in which the zero bits before the first set bit of the first
 * byte give how many more bytes follow, and adds its total size to bytesRead.
 */
package unnamed;

import java.io.IOException;

public final class EbmlVarintReader {
    public final ExtractorInput3 scratch = new ExtractorInput3(8);
    public int bytesRead;

    public final long readVarLengthValue(ExtractorInput2 extractorInput) throws IOException {
        BufferedExtractorInput input = (BufferedExtractorInput) extractorInput;
        input.peekFully(this.scratch.data, 0, 1, false);
        long firstByte = this.scratch.data[0] & 255;
        // A zero first byte has no set bit, and the mask loop below would never stop, so
        // Long.MIN_VALUE is returned instead.
        if (firstByte == 0) {
            return Long.MIN_VALUE;
        }
        // The position of the first set bit gives the number of bytes that follow.
        int mask = 128;
        int vintByteLength = 0;
        while ((firstByte & mask) == 0) {
            mask >>= 1;
            vintByteLength++;
        }
        // Example: a first byte of 0x41 stops at mask 0x40 with one more byte to read. Clearing
        // that bit leaves 1, a next byte of 0x02 gives 0x0102 = 258, and bytesRead rises by 2.
        firstByte &= ~mask;
        input.peekFully(this.scratch.data, 1, vintByteLength, false);
        for (int i = 0; i < vintByteLength; i++) {
            firstByte = (firstByte << 8) + (this.scratch.data[i + 1] & 255);
        }
        this.bytesRead += vintByteLength + 1;
        return firstByte;
    }
}
