/*
 * Runs one of two tasks depending on kind. Kind 0 stores the result of the manager's e call in a
 * DefaultDrmSessionManager.d reference and adds that reference to the manager's n collection. Any
 * other kind calls WebCommonActivity.e with the activity and a View.
 */
package unnamed;

import android.os.Looper;
import android.view.View;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.hihonor.adsdk.base.widget.web.WebCommonActivity;

import java.util.Objects;

public final class TaskRunnable3 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    @Override // java.lang.Runnable
    public final void run() {
        switch (kind) {
            case 0:
                DefaultDrmSessionManager.d reference = (DefaultDrmSessionManager.d) target;
                Format format = (Format) argument;
                DefaultDrmSessionManager defaultDrmSessionManager = reference.this$0;
                // Nothing happens when the manager's p is 0 or the reference's e flag is already
                // set.
                if (defaultDrmSessionManager.p != 0 && !reference.e) {
                    Looper looper = defaultDrmSessionManager.t;
                    // requireNonNull throws a NullPointerException here if the manager's looper t
                    // is unset, rather than passing null into e.
                    Objects.requireNonNull(looper);
                    reference.d = defaultDrmSessionManager.e(looper, reference.c, format, false);
                    reference.this$0.n.add(reference);
                    return;
                }
                return;
            default:
                WebCommonActivity.e((WebCommonActivity) target, (View) argument);
                return;
        }
    }

    /**
     * kind is the last argument; 0 selects the DRM branch.
     */
    public TaskRunnable3(Object target, Object argument, int i) {
        kind = i;
        this.target = target;
        this.argument = argument;
    }
}
