/*
 * Times every message this Handler dispatches and logs it at debug level under a task label. When
 * a message ran late or ran too long against limits read from TaskExecutor, it is logged as an
 * error and passed to TaskExecutor.listener through onSlowTask.
 */
package com.hihonor.adsdk.common.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.common.log.Logger2;

/**
 * Handler that logs every dispatched message and reports messages whose wait or execution time
 * exceeds the configured limits.
 */
public class MonitoredHandler extends Handler {
    private static final String SEPARATOR = "_";

    private static final String TAG = "AdHandler";

    /**
     * Captured on the first dispatch and kept afterwards, so it names the thread that first
     * dispatched a message.
     */
    private String threadName;

    private String handlerName;

    /**
     * Set only by the Callback constructor; it stays null otherwise, which sends dispatchMessage
     * to its other naming rules.
     */
    private String taskName;

    /**
     * Constructor
     *
     * @param looper looper
     * @param handlerName handlerName
     */
    public MonitoredHandler(@NonNull Looper looper, @NonNull String handlerName) {
        super(looper);
        this.handlerName = handlerName;
    }

    /**
     * Constructor
     *
     * @param looper looper
     * @param callback callback
     */
    public MonitoredHandler(@NonNull Looper looper, Callback callback) {
        super(looper, callback);
        this.handlerName = TAG;
        if (callback != null) {
            this.taskName = callback.hashCode() + SEPARATOR + callback.getClass();
        }
    }

    @Override
    public void dispatchMessage(@NonNull Message msg) {
        if (threadName == null) {
            threadName = Thread.currentThread().getName();
        }

        String taskName;
        // The label comes from the message's own Runnable first, then from the Callback-based
        // name, then from the handler name.
        Runnable callback = msg.getCallback();
        if (callback != null) {
            taskName = callback.hashCode() + SEPARATOR + callback.getClass();
        } else if (!TextUtils.isEmpty(this.taskName)){
            taskName = this.taskName;
        } else {
            // With no Runnable and no Callback name, handler "AdException", message hash 1234 and
            // what 3 give "AdException_1234_3".
            taskName = handlerName + SEPARATOR + msg.hashCode() + SEPARATOR + msg.what;
        }

        long timestamp = SystemClock.uptimeMillis();
        // This call is not wrapped in try: if the dispatch throws, the timing and report below are
        // skipped and the exception goes to the caller.
        super.dispatchMessage(msg);
        long endStamp = SystemClock.uptimeMillis();

        // getWhen is the uptime at which the message was due, so this measures lateness beyond its
        // schedule, not time since it was posted.
        long waitTime = timestamp - msg.getWhen();
        long executionTime = endStamp - timestamp;
        long waitLimit = TaskExecutor.getWaitLimit();
        long executeLimit = TaskExecutor.getExecuteLimit();

        Logger2.debug(TAG, "dispatchMessage()... mHandlerThreadName = " + threadName
                + ", taskName = " + taskName);
        // The comparison is strict: with a wait limit of 100 ms, a wait of 100 is not reported but
        // 101 is.
        if (waitTime > waitLimit || executionTime > executeLimit) {
            StringBuilder sb = new StringBuilder();
            sb.append("dispatchMessage()...")
                    .append("mHandlerThreadName = ").append(threadName)
                    .append(", taskName = ").append(taskName)
                    .append(",  executeTime = ").append(executionTime)
                    .append(", waitTime = ").append(waitTime)
                    .append(", waitLimit = ").append(waitLimit)
                    .append(", executeLimit = ").append(executeLimit)
                    .append(", mHandlerName = ").append(handlerName);
            Logger2.error(TAG, sb.toString());
            // Read once into a local so the null check and the call see the same listener.
            ThreadMonitorListener listener = TaskExecutor.listener;
            if (listener != null) {
                listener.onSlowTask(taskName, waitTime, executionTime, waitLimit, executeLimit, threadName);
            }
        }
    }
}
