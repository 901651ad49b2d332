/*
 * Reads single bits, fixed-width fields and Exp-Golomb codes from a NAL unit byte array, between a
 * start offset and a limit. It steps over emulation prevention bytes (0x03 after two zero bytes)
 * so callers see only payload bits. The position is a byte index plus a bit offset of 0 to 7,
 * counted from the most significant bit. Each move ends in assertValidPosition, which allows the
 * limit only at a byte boundary. canSkipBits and hasMoreRbspData look ahead and leave the position
 * as they found it.
 */
package unnamed;

public final class NalBitReader {

    public byte[] data;
    /**
     * Bit index within the current byte, where 0 is the most significant bit.
     */
    public int bitOffset;
    public int bytePosition;
    public int limit;

    public NalBitReader(byte[] data, int offset, int limit) {
        this.data = data;
        this.bytePosition = offset;
        this.limit = limit;
        this.bitOffset = 0;
        // The start offset must meet the same bounds as every later position.
        this.assertValidPosition();
    }


    public void skipBit() {
        this.bitOffset++;
        if (this.bitOffset == 8) {
            this.bitOffset = 0;
            // Crossing into the next byte skips it as well if it is an emulation prevention byte.
            this.bytePosition += isEmulationPrevention(this.bytePosition + 1) ? 2 : 1;
        }
        this.assertValidPosition();
    }

    public void skipBits(int numBits) {
        int oldBytePosition = this.bytePosition;
        this.bytePosition += numBits / 8;
        // Adds numBits mod 8 to the bit offset. E.g. 13 bits from offset 6 gives byte +1 and
        // offset 11, which normalizes to byte +2 and offset 3.
        this.bitOffset += numBits - (numBits / 8) * 8;
        if (this.bitOffset > 7) {
            this.bytePosition++;
            this.bitOffset -= 8;
        }
        // Each emulation prevention byte in the skipped range pushes the end one byte further.
        // After a hit, i moves three bytes ahead so the 0x03 just counted is not matched again.
        for (int i = oldBytePosition + 1; i <= this.bytePosition; i++) {
            if (isEmulationPrevention(i)) {
                this.bytePosition++;
                i += 2;
            }
        }
        this.assertValidPosition();
    }

    public boolean readBit() {
        // The mask 128 >> bitOffset picks the current bit, reading most significant bit first.
        boolean returnValue = (this.data[this.bytePosition] & (128 >> this.bitOffset)) != 0; // true if the bit is a 1
        this.skipBit();
        return returnValue;
    }

    /**
     * Works out where skipBits(numBits) would land and reports whether that is a valid position,
     * without moving the reader. Emulation prevention bytes are counted only while the end stays
     * below limit.
     */
    public boolean canSkipBits(int numBits) {
        int oldByteOffset = this.bytePosition;
        int tempByteOffset = this.bytePosition + (numBits/8);
        int tempBitOffset = this.bitOffset + numBits - (numBits/8)*8;
        if (tempBitOffset > 7) {
            tempByteOffset++;
            tempBitOffset -= 8;
        }
        for (int i = oldByteOffset + 1; i <= tempByteOffset && tempByteOffset < limit; i++) {
            if (isEmulationPrevention(i)) {
                tempByteOffset++;
                i += 2;
            }
        }
        // Landing exactly on limit counts only at bit offset 0, matching assertValidPosition.
        return tempByteOffset < this.limit || (tempByteOffset == this.limit && tempBitOffset == 0);
    }

    /**
     * Builds the value from several bytes. E.g. at bit offset 4, reading 6 bits takes the low 4
     * bits of this byte shifted left by 2, then the top 2 bits of the next byte, then masks the
     * result with 0x3F.
     */
    public int readBits(int numBits) {
        int returnValue = 0;
        this.bitOffset += numBits;
        // Each pass uses up the rest of the current byte. That byte is shifted left by the number
        // of bits still owed, so later bytes fill in below it.
        while (this.bitOffset > 8) {
            this.bitOffset -= 8;
            int value = this.data[this.bytePosition];
            value = (0xFF & value) << (bitOffset);
            returnValue = returnValue | value;
            if (isEmulationPrevention(this.bytePosition + 1)) {
                this.bytePosition += 2;
            } else {
                this.bytePosition++;
            }
        }
        int value = this.data[this.bytePosition];
        // The last byte gives its top bitOffset bits, shifted down to the low end.
        value = (0xFF & value) >> (8 - bitOffset);
        returnValue = returnValue | value;
        // We know the left-most 32 - count bits are irrelevant, so we zero them out
        returnValue &= -1 >>> (32 - numBits);
        // A read that ends exactly at a byte's end moves on to the next byte, skipping an
        // emulation prevention byte there.
        if (this.bitOffset == 8) {
            this.bitOffset = 0;
            this.bytePosition += isEmulationPrevention(this.bytePosition + 1) ? 2 : 1;
        }
        this.assertValidPosition();
        return returnValue;
    }

    /**
     * Reads zero bits up to the next 1 bit or the limit, then restores the position. It returns
     * true when a 1 bit came before limit and 2*count+1 bits fit from the start. E.g. 2 zeros need
     * 5 bits.
     */
    public boolean hasMoreRbspData() {
        int oldBit = this.bytePosition;
        int oldByte = this.bitOffset;
        int count = 0;
        while (this.bytePosition < this.limit && !this.readBit()) {
            count++;
        }
        boolean hmmMore = this.bytePosition == limit;
        this.bytePosition = oldBit;
        this.bitOffset = oldByte;
        return !hmmMore && canSkipBits(count * 2 + 1);
    }

    public boolean isEmulationPrevention(int offset) {
        // True only for a 0x03 at an offset in [2, limit) whose two preceding bytes are zero.
        return offset >= 2 && offset < this.limit && this.data[offset] == 3 && this.data[offset-2] == 0 && this.data[offset-1] == 0;
    }

    public int readSignedExpGolomb() {
        int golomb = readUnsignedExpGolomb();
        // Maps code k to (k+1)/2 for odd k and to -(k/2) for even k: 0→0, 1→1, 2→-1, 3→2, 4→-2.
        int sign = (golomb % 2 == 0) ? -1 : 1;
        return sign * ((golomb + 1) / 2);
    }

    public int readUnsignedExpGolomb() {
        int leadingZeros = 0;
        // Counts zero bits up to the first 1 bit. E.g. the bits 00101 give 2 zeros, then
        // readBits(2) gives 1, so the result is (1<<2)-1+1 = 4.
        while (true) {
            if (!readBit()) {
                leadingZeros++;
            } else
                break;
        }
        return (1 << leadingZeros) - 1 + (leadingZeros > 0 ? readBits(leadingZeros) : 0);
    }

    public void assertValidPosition() {
        // The position must lie in [0, limit), or equal limit with the bit offset at 0.
        Preconditions.checkState(
                this.bytePosition >= 0
                        && (this.bytePosition < this.limit || (this.bytePosition == this.limit && this.bitOffset == 0)));
    }
}
