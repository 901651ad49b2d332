/*
 * Wraps a single deferred call in a Runnable. The int type chooses which class the stored target
 * is cast to and which helper receives it.
 */
package unnamed;

import androidx.core.widget.ContentLoadingProgressBar;

import com.hihonor.adsdk.common.video.exo.googleplayer.GoogleExoVideoPlayer;
import com.hihonor.hianalytics.hnha.ReportSession;

public final class ActionRunnable2 implements Runnable {
    public final int type;
    public final Object target;

    public ActionRunnable2(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        // Any type other than 0 or 1 falls through to closing the target as a ReportSession. A
        // target of the wrong class fails with ClassCastException.
        switch (this.type) {
            case 0: {
                ContentLoadingProgressBar.c((ContentLoadingProgressBar) this.target);
                return;
            }
            case 1: {
                GoogleExoVideoPlayer.updateProgressFor((GoogleExoVideoPlayer) this.target);
                return;
            }
        }
        ((ReportSession) this.target).close();
    }
}
