/*
 * A closed range of longs from first to last, which counts as empty when first exceeds last. All
 * empty ranges are equal and hash to -1 whatever their bounds, which keeps equals and hashCode
 * consistent. Non-empty ranges compare by both bounds.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LongRange extends Range2 {
    static {
        // builds an empty range (first > last); the instance is not kept
        new LongRange(1, 0);
    }

    public LongRange(long j, long j2) {
        super(j, j2);
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if( !(obj instanceof LongRange) ) {
            return false;
        }
        if( isEmpty() && ((LongRange) obj).isEmpty() ) {
            return true;
        }
        long j = this.first;
        LongRange longRange = (LongRange) obj;
        if( j != longRange.first ) {
            return false;
        }
        long j2 = last;
        if( j2 != longRange.last ) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        if( isEmpty() ) {
            return -1;
        }
        long j = this.first;
        long j2 = last;
        // Combines the folded halves of both bounds; first 1 and last 3 give 31 × 1 + 3 = 34.
        return (int) ((31 * (j ^ (j >>> 32))) + (j2 ^ (j2 >>> 32)));
    }

    public final boolean isEmpty() {
        return this.first > last;
    }

    @NotNull
    @Override
    public final String toString() {
        return this.first + ".." + last;
    }

}
