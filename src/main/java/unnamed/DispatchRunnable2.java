/*
 * Runnable that picks one of two static calls by the kind code fixed at construction and passes
 * its stored target to it.
 */
package unnamed;

import com.heytap.common.b_2;
import com.hihonor.hianalytics.hnha.g0;

public final class DispatchRunnable2 implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable2(Object obj, int i) {
        kind = i;
        target = obj;
    }

    @Override
    public final void run() {
        // Kind 0 casts the target to b_2, and every other kind casts it to g0, so a target of the
        // wrong type throws ClassCastException when run.
        switch (kind) {
            case 0:
                b_2.b((b_2) target);
                return;
            default:
                g0.d((g0) target);
                return;
        }
    }
}
