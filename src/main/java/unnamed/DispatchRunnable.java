/*
 * Runs one of two deferred actions on a stored target, chosen by type. Type 0 makes the progress
 * bar call, and any other value makes the drm call with null.
 */
package unnamed;

import androidx.core.widget.ContentLoadingProgressBar;

public final class DispatchRunnable implements Runnable {
    public final int type;
    public final Object target;

    public DispatchRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                ContentLoadingProgressBar.b((ContentLoadingProgressBar) this.target);
                return;
            default:
                ((com.oplus.tbl.exoplayer2.drm.c) this.target).c(null);
                return;
        }
    }
}
