/*
 * Runs one of two tasks depending on kind. Kind 0 counts down a CountDownLatch target; any other
 * value handles an incoming frame for an h target.
 */
package unnamed;

import android.util.Log;

import com.oplus.tbl.exoplayer2.effect.DebugTraceUtil;

import java.util.Objects;
import java.util.concurrent.CountDownLatch;

public final class KindedRunnable implements com.oplus.tbl.exoplayer2.effect.e.b {
    public final int kind;
    public final Object target;

    public KindedRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((CountDownLatch) target).countDown();
                return;
            default:
                com.oplus.tbl.exoplayer2.effect.h manager = (com.oplus.tbl.exoplayer2.effect.h) target;
                int unused = com.oplus.tbl.exoplayer2.effect.h.t;
                Objects.requireNonNull(manager);
                DebugTraceUtil.a();
                // When q is set, updateTexImage consumes the frame so it is dropped. The log turns
                // the SurfaceTexture nanosecond timestamp into microseconds, and the method
                // returns before the counter changes.
                if (manager.q) {
                    manager.h.updateTexImage();
                    Log.w("ExtTexMgr", "Dropping frame received on SurfaceTexture after forcing EOS: " + (manager.h.getTimestamp() / 1000));
                    return;
                }
                // When n is set, m() runs first. Then the field m is incremented and o() is called
                // for every frame that is not dropped.
                if (manager.n) {
                    manager.m();
                }
                manager.m++;
                manager.o();
                return;
        }
    }
}
