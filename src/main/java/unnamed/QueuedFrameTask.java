/*
 * Task bound to a frame processor and a timestamp; when run it takes the oldest queued pair of
 * texture frame and Long from the processor's final program and passes them, with the timestamp
 * and the processor's frame tracker, to that program's h method.
 */
package unnamed;

import android.util.Pair;

import com.oplus.tbl.exoplayer2.effect.DefaultVideoFrameProcessor;

import java.util.Objects;

public final class QueuedFrameTask implements com.oplus.tbl.exoplayer2.effect.e.b {
    public final DefaultVideoFrameProcessor instance;
    public final long timeUs;

    public QueuedFrameTask(DefaultVideoFrameProcessor defaultVideoFrameProcessor, long timeUs) {
        this.instance = defaultVideoFrameProcessor;
        this.timeUs = timeUs;
    }

    @Override
    public final void run() {
        DefaultVideoFrameProcessor videoFrameProcessor = this.instance;
        long timeUs = this.timeUs;
        com.oplus.tbl.exoplayer2.effect.j finalProgram = videoFrameProcessor.j;
        InputFrameTracker inputFrameInfoManager = videoFrameProcessor.b;
        // When n is non-null the task returns before touching the queue.
        if (finalProgram.n != null) {
            return;
        }
        // checkState throws if p is true, so the task must not run in that state.
        StateChecks.checkState(!finalProgram.p);
        Pair pop = (Pair) finalProgram.j.remove();
        finalProgram.h(inputFrameInfoManager, (TextureFrame) pop.first, (Long) pop.second, timeUs);
        // Once the last queued frame is handled while v is set, listener y is told once and v is
        // cleared, so it does not fire again until v is set anew.
        if (finalProgram.j.isEmpty() && finalProgram.v) {
            com.oplus.tbl.exoplayer2.effect.j.a_2 listener = finalProgram.y;
            // A missing listener fails here with NullPointerException rather than later.
            Objects.requireNonNull(listener);
            listener.a();
            finalProgram.v = false;
        }
    }
}
