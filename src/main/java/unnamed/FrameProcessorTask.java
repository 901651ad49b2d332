/*
 * Wraps one of two processor calls as a task that may throw. Kind picks the branch, and target and
 * argument are cast to that branch's types. This means all three constructor values must agree.
 */
package unnamed;

import com.oplus.tbl.exoplayer2.effect.DefaultVideoFrameProcessor;

import java.util.concurrent.CountDownLatch;

public final class FrameProcessorTask implements com.oplus.tbl.exoplayer2.effect.e.b {
    public final int kind;
    public final Object target;
    public final Object argument;

    public FrameProcessorTask(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override // com.oplus.tbl.exoplayer2.effect.e.b
    public final void run() throws com.oplus.tbl.exoplayer2.at {
        switch (this.kind) {
            case 0:
                DefaultVideoFrameProcessor defaultVideoFrameProcessor = (DefaultVideoFrameProcessor) this.target;
                // Hands the stored argument to the video frame processor with the flag set to
                // true.
                defaultVideoFrameProcessor.d((DefaultVideoFrameProcessor.b) this.argument, true);
                return;
            // Every kind other than 0 comes here and expects an effect.h target with a
            // CountDownLatch argument.
            default:
                com.oplus.tbl.exoplayer2.effect.h processor = (com.oplus.tbl.exoplayer2.effect.h) this.target;
                CountDownLatch countDownLatch = (CountDownLatch) this.argument;
                int i = com.oplus.tbl.exoplayer2.effect.h.t;
                processor.l(countDownLatch);
                return;
        }
    }
}
