/*
 * Countdown step for the processor: each run lowers its counter o by one, does nothing while it
 * stays positive, and calls b on its non-null field e when it reaches zero. Example: starting at
 * 2, the first run leaves 1 and the second triggers b. A count below zero throws
 * IllegalStateException with that count.
 */
package unnamed;

public final class ReleaseCountdownTask implements Runnable {
    public final com.oplus.tbl.exoplayer2.video.a_2 processor;

    public ReleaseCountdownTask(com.oplus.tbl.exoplayer2.video.a_2 processor) {
        this.processor = processor;
    }

    @Override
    public final void run() {
        com.oplus.tbl.exoplayer2.video.a_2 target = this.processor;
        int i = target.o - 1;
        target.o = i;
        if (i > 0) {
            return;
        }
        if (i == 0) {
            com.oplus.tbl.exoplayer2.video.c output = target.e;
            Preconditions.checkNotNull(output);
            output.b();
            return;
        }
        throw new IllegalStateException(String.valueOf(target.o));
    }
}
