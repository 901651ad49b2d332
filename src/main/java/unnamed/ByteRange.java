/*
 * Immutable pair of non-negative start and end offsets, compared by value; UNSET is the range (0,
 * 0).
 */
package unnamed;

import androidx.annotation.Nullable;

public final class ByteRange {

    public static final ByteRange UNSET;

    public final long start;
    public final long end;

    static {
        UNSET = new ByteRange(0, 0);
        new ByteRange(Long.MAX_VALUE, Long.MAX_VALUE);
        new ByteRange(Long.MAX_VALUE, 0);
        new ByteRange(0, Long.MAX_VALUE);
    }

    public ByteRange(long start, long end) {
        // Negative offsets fail the argument check, but the code does not require start to be at
        // most end.
        DebugUtils.checkArgument(start >= 0);
        DebugUtils.checkArgument(end >= 0);
        this.start = start;
        this.end = end;
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        ByteRange byteRange = (ByteRange) other;
        return !(start != byteRange.start || end != byteRange.end);
    }

    @Override
    public final int hashCode() {
        // Casting to int keeps only the low 32 bits of each offset, so ranges that differ only
        // above those bits share a hash.
        return (int) start * 31 + (int) end;
    }
}
