/*
 * Runs one of six deferred actions, chosen by the int passed with the target at construction. Each
 * case casts the target to the class it expects and hands it to one static helper, except case 0,
 * which works on an analytics collector directly. Any type outside 0 to 4 is treated as a
 * ReportTask.
 */
package unnamed;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.hihonor.adsdk.base.job.JobRunner;
import com.hihonor.adsdk.base.player.VideoPlayerAdapter;
import com.hihonor.adsdk.common.video.exo.ExoPlayerHolder;
import com.hihonor.adsdk.common.video.view.VideoViewController;
import com.hihonor.hianalytics.hnha.ReportTask;

public final class CloseRunnable implements Runnable {
    public final int type;
    public final Object target;

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                // The EventTime from C is captured once, so the same instance is both passed to O
                // and stored in the AnalyticsEventCall. h.c runs only after that dispatch.
                com.google.android.exoplayer2.analytics.a_2 collector = (com.google.android.exoplayer2.analytics.a_2) target;
                AnalyticsListener.EventTime eventTime = collector.C();
                collector.O(eventTime, 1028, new AnalyticsEventCall(eventTime, 2));
                collector.h.c();
                return;
            }
            case 1: {
                JobRunner.runTask((JobRunner) target);
                return;
            }
            case 2: {
                VideoPlayerAdapter.handleUpdate((VideoPlayerAdapter) target);
                return;
            }
            case 3: {
                ExoPlayerHolder.releaseTask((ExoPlayerHolder) target);
                return;
            }
            case 4: {
                VideoViewController.refresh((VideoViewController) target);
                return;
            }
        }
        ReportTask.execute((ReportTask) target);
    }

    public CloseRunnable(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }
}
