/*
 * Rejection policy that logs the refused task and, unless the pool is shut down, discards the head
 * of its queue and submits the task again.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public final class ReexecutingRejectedHandler implements RejectedExecutionHandler {
    public static final String TAG = ReexecutingRejectedHandler.class.getSimpleName();

    @Override
    public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
        SimpleDateFormat dateFormat = LogDateFormat.FORMAT;
        Logger2.log(3, TAG, "rejectedExecution executor:" + threadPoolExecutor.toString() + ", runnable:%s" + runnable.toString(), null);
        // Drop the oldest queued task and retry the rejected one
        if (!threadPoolExecutor.isShutdown()) {
            // Removing one queued task makes room; if the pool still rejects, this handler runs
            // again for the resubmitted task.
            threadPoolExecutor.getQueue().poll();
            threadPoolExecutor.execute(runnable);
        }
    }
}
