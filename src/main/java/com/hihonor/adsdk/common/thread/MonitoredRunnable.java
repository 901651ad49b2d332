/*
 * Wraps a task so that each run is timed in uptime milliseconds and logged at debug level. When
 * its wait or run time exceeds TaskExecutor's limits, the run is also logged as an error and
 * reported through TaskExecutor.listener. Equality and hashing follow the wrapped task.
 */
package com.hihonor.adsdk.common.thread;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.common.log.Logger2;

/**
 * Runnable wrapper that logs each run and reports runs whose wait or execution time exceeds the
 * configured limits, also when the wrapped task throws.
 */
class MonitoredRunnable implements Runnable {
    private static final String SEPARATOR = "_";

    private static final String TAG = "AdTask";

    private final Runnable task;

    /**
     * Holds the construction time until the first run ends, then the end of the latest run; wait
     * time is measured from here.
     */
    private long lastTimestamp;

    private final String taskName;

    /**
     * Constructor
     *
     * @param task task
     */
    public MonitoredRunnable(@NonNull Runnable task) {
        this.task = task;
        this.lastTimestamp = SystemClock.uptimeMillis();
        // hashCode() already returns task.hashCode(), so task must be assigned before this line.
        // The name is the task's hash, "_" and its class.
        this.taskName = hashCode() + SEPARATOR + task.getClass();
    }

    @Override
    public void run() {
        long timestamp = SystemClock.uptimeMillis();

        try {
            task.run();
        } finally {
            long endStamp = SystemClock.uptimeMillis();
            // Built at 1000 and started at 1250 gives a wait of 250. If that run ends at 1300 and
            // the same wrapper runs again at 1400, that wait is 100.
            long waitTime = timestamp - lastTimestamp;
            long executionTime = endStamp - timestamp;
            long waitLimit = TaskExecutor.getWaitLimit();
            long execLimit = TaskExecutor.getExecuteLimit();
            lastTimestamp = endStamp;
            String threadName = Thread.currentThread().getName();

            Logger2.debug(TAG, "run()...mTaskName = " + taskName
                    + ", executeTime = " + executionTime);
            // Both limits are re-read on every run, so a change takes effect on the next run.
            if (waitTime > waitLimit || executionTime > execLimit) {
                StringBuilder sb = new StringBuilder();
                sb.append("run()...")
                        .append("mTaskName = ").append(taskName)
                        .append(", waitTime = ").append(waitTime)
                        .append(", executeTime = ").append(executionTime)
                        .append(", waitLimit = ").append(waitLimit)
                        .append(", executeLimit = ").append(execLimit)
                        .append(", threadName = ").append(threadName);
                Logger2.error(TAG, sb.toString());
                ThreadMonitorListener listener = TaskExecutor.listener;
                if (listener != null) {
                    listener.onSlowTask(taskName, waitTime, executionTime, waitLimit, execLimit, threadName);
                }
            }
        }
    }

    /**
     * Two wrappers of the same task are equal, which is consistent with hashCode below.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof MonitoredRunnable
                && task.equals(((MonitoredRunnable) obj).task);
    }

    @Override
    public int hashCode() {
        return task.hashCode();
    }
}
