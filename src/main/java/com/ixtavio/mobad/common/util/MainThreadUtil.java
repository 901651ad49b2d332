/*
 * Sends tasks to a single Handler bound to the main Looper, created when the class loads, and can
 * run a task inline when already on the main thread.
 */
package com.ixtavio.mobad.common.util;

import android.os.Handler;
import android.os.Looper;

public class MainThreadUtil {
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public final static Handler getMainHandler() {
        return mainHandler;
    }

    public static void
    post(Runnable task) {
        mainHandler.post(task);
    }

    public final static void
    postDelayed(Runnable task, long delayMillis) {
        mainHandler.postDelayed(task, delayMillis);
    }

    public final static void
    cancel(Runnable task) {
        mainHandler.removeCallbacks(task);
    }

    /**
     * 如果当前不是主线程，则通过handler发布到主线程，否则直接在当前线程执行
     * @param task  在主线程执行的任务
     */
    public final static void
    runOnMainThread(Runnable task) {
        // On the main thread the task runs synchronously before this returns; from any other
        // thread it is only queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

}
