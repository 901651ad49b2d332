/*
 * Immutable pairing of a time in microseconds with a position, compared by value.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class PositionTimestamp {
    public static final PositionTimestamp ZERO = new PositionTimestamp(0, 0);
    public final long timeUs;
    public final long position;

    public PositionTimestamp(long timeUs, long position) {
        this.timeUs = timeUs;
        this.position = position;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        // The same reference returns true at once; otherwise the classes must match exactly and
        // both fields must be equal.
        if (this != obj) {
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            PositionTimestamp positionTimestamp = (PositionTimestamp) obj;
            return this.timeUs == positionTimestamp.timeUs && this.position == positionTimestamp.position;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Both longs are truncated to int before mixing: timeUs 2 and position 5 give 2 × 31 + 5 =
        // 67.
        return (((int) this.timeUs) * 31) + ((int) this.position);
    }

    @Override
    public final java.lang.String toString() {
        java.lang.StringBuilder sb = StringBuilders.of("[timeUs=");
        sb.append(this.timeUs);
        sb.append(", position=");
        return StringBuilderTails.finish(sb, this.position, "]");
    }
}
