/*
 * Wraps one of three fixed actions in a Runnable so that it can be posted to an executor or a
 * thread. The kind picks the action, and target and argument are stored untyped and cast when run.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CountDownLatch;

public final class RunnableTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public RunnableTask(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Kind 0 expects a download object and a List, kind 1 a dispatcher and a String, and any
        // other kind an effect object and a CountDownLatch; a mismatch throws ClassCastException
        // in run.
        switch (kind) {
            case 0: {
                com.hihonor.adsdk.base.download.marketdownload.b.a((com.hihonor.adsdk.base.download.marketdownload.b) target, (List) argument);
                break;
            }
            case 1: {
                com.oplus.tbl.exoplayer2.audio.a_2.a_3 dispatcher = (com.oplus.tbl.exoplayer2.audio.a_2.a_3) target;
                String message = (String) argument;
                com.oplus.tbl.exoplayer2.audio.a_2 listener = dispatcher.b;
                int sdkInt = MediaUtil.SDK_INT;
                // Hands the message to the listener held in the dispatcher's field b.
                listener.b(message);
                break;
            }
            default: {
                com.oplus.tbl.exoplayer2.effect.d target2 = (com.oplus.tbl.exoplayer2.effect.h) target;
                CountDownLatch latch = (CountDownLatch) argument;
                int t = com.oplus.tbl.exoplayer2.effect.h.t;
                // Posts a new FrameProcessorTask, which carries the latch, through target2.a.c.
                target2.a.c(new FrameProcessorTask(target2, latch, 1));
            }
        }
    }
}
