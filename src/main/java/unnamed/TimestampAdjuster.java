/*
 * Maps sample timestamps onto a shared timeline by adding one offset, which is fixed by the first
 * adjusted timestamp after a reset. All state is guarded by the instance lock, and notifyAll wakes
 * threads waiting on it once the offset is set. adjustTimestamp90k first moves a 33-bit 90 kHz
 * value to the wrap nearest the last adjusted time, then scales it by 1,000,000/90,000.
 */
package unnamed;

import androidx.annotation.GuardedBy;

import java.util.Objects;

public final class TimestampAdjuster {
    public final ThreadLocal<Long> pendingTimestampHolder = new ThreadLocal<>();
    @GuardedBy("this")
    public long lastAdjustedTimestamp;
    @GuardedBy("this")
    public long lastSampleTimestamp;
    @GuardedBy("this")
    public long timestampOffset;

    public TimestampAdjuster(long j) {
        reset(j);
    }

    public final synchronized long adjustTimestamp(long j) {
        if (j == -9223372036854775807L) {
            return -9223372036854775807L;
        }
        if (this.timestampOffset == -9223372036854775807L) {
            long j2 = this.lastSampleTimestamp;
            // A base of Long.MAX_VALUE - 1 takes the base from this thread's
            // pendingTimestampHolder instead, which must already be set or requireNonNull throws.
            if (j2 == 9223372036854775806L) {
                Long l = this.pendingTimestampHolder.get();
                Objects.requireNonNull(l);
                j2 = l.longValue();
            }
            this.timestampOffset = j2 - j;
            notifyAll();
        }
        this.lastAdjustedTimestamp = j;
        return this.timestampOffset + j;
    }

    public final synchronized long adjustTimestamp90k(long j) {
        if (j == -9223372036854775807L) {
            return -9223372036854775807L;
        }
        long j2 = j;
        if (this.lastAdjustedTimestamp != -9223372036854775807L) {
            long j3 = (this.lastAdjustedTimestamp * 90000) / 1000000;
            long j4 = (4294967296L + j3) / 8589934592L;
            long j5 = (j4 - 1) * 8589934592L;
            long j6 = (j4 * 8589934592L) + j;
            // Keeps whichever of the previous or current 2^33 wrap lies closer to the last time.
            // Example: last time 2^33-100 ticks and input 10 gives 2^33+10.
            j2 = Math.abs(j5 + j2 - j3) < Math.abs(j6 - j3) ? j5 + j : j6;
        }
        return adjustTimestamp((j2 * 1000000) / 90000);
    }

    public final synchronized void reset(long j) {
        this.lastSampleTimestamp = j;
        // A base of Long.MAX_VALUE means no shift, so the offset is 0 from the start.
        this.timestampOffset = j == Long.MAX_VALUE ? 0L : -9223372036854775807L;
        this.lastAdjustedTimestamp = -9223372036854775807L;
    }

    public final synchronized long getBaseTimestamp() {
        long j = this.lastSampleTimestamp;
        return j == Long.MAX_VALUE || j == 9223372036854775806L ? -9223372036854775807L : j;
    }

    public final synchronized long getTimestampOffset() {
        return this.timestampOffset;
    }
}
