/*
 * Defers one of three static calls on a target object into a Runnable. taskType 0 and 1 select
 * specific calls, and any other value takes the default call. The target must be of the type the
 * chosen branch casts to.
 */
package unnamed;

import com.heytap.nearx.tangramconfig.g_2;
import com.hihonor.hianalytics.hnha.g0;

public final class ReleaseRunnable implements Runnable {
    public final int taskType;
    public final Object target;

    /**
     * The argument order is object first, then type, unlike the field order.
     */
    public ReleaseRunnable(Object obj, int taskType) {
        this.taskType = taskType;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.taskType;
        Object obj = this.target;
        switch (i) {
            case 0:
                g_2.g((g_2) obj);
                return;
            case 1:
                com.hihonor.hianalytics.hnha.b0.i((com.hihonor.hianalytics.hnha.b0) obj);
                return;
            default:
                g0.f((g0) obj);
                return;
        }
    }
}
