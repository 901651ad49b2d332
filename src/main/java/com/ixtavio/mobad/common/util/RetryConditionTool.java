/*
 * Runs a task once a polled condition succeeds, or gives up waiting after a time budget. tryToRun
 * runs the task at once if there is no condition or it has already succeeded or been interrupted;
 * otherwise it hands retry to a pool thread. There retryLoop polls up to maxRetryCount times,
 * sleeping between polls, and then runs the task either way unless the condition was interrupted.
 * With postMainThread set, the task goes through MainThreadUtil.
 */
package com.ixtavio.mobad.common.util;

import android.os.SystemClock;

import com.ixtavio.cmn.an.log.LogUtil;
import com.ixtavio.cmn.an.thread.ThreadPoolTool;

public class RetryConditionTool {
    /**
     * 直接在调用者线程运行，或者通过线程池封装成子线程
     * @param runnable          如果condition为null、condition.isSuccess或condition.isInterrupted，则在当前线程直接执行Runnable，
     *                          否则在子线程中重试等待后执行
     * @param postMainThread    是否在主线程执行Runnable
     */
    public static void tryToRun(final long timeoutMillis, final int maxRetryCount,
                                final RetryCondition condition,
                                final Runnable runnable,
                                final boolean postMainThread) {
        if (null == runnable) {
            LogUtil.debug("RetryConditionTool", "tryToRun but null runnable");
            return;
        } else if (condition == null
                || condition.isSuccess()
                || condition.isInterrupted()) {
            LogUtil.debug("RetryConditionTool", "tryToRun run direct " + (condition == null ? "null" : condition.isSuccess()));
            if (postMainThread) {
                MainThreadUtil.runOnMainThread(runnable);
            } else {
                runnable.run();
            }
            return;
        }

        // Waiting moves to a pool thread so that the caller is never blocked by the sleeps.
        ThreadPoolTool.execute(new Runnable() {
            @Override
            public void run() {
                retry(timeoutMillis, maxRetryCount, condition, runnable, postMainThread);
            }
        });
    }

    /**
     * 在当前线程中按剩余时间平均休眠重试，等待condition成功
     * @param runnable          如果condition.isSuccess或重试结束，则执行Runnable
     *                          如果 condition.isInterrupted，则直接退出
     * @param postMainThread    是否在主线程回调
     */
    private static void
    retryLoop(long timeoutMillis, int maxRetryCount, RetryCondition condition, Runnable runnable, boolean postMainThread) {
        long startMillis = SystemClock.elapsedRealtime();

        // A timeout of zero or less skips polling and runs the task straight away, without
        // checking the condition.
        if (timeoutMillis > 0) {
            int i;
            for (i = 0; i < maxRetryCount; ++i) {
                if (condition.isSuccess()) {
                    LogUtil.debug("RetryConditionTool", "tryToRun and success");
                    break;
                } else if (condition.isInterrupted()) {
                    LogUtil.debug("RetryConditionTool", "tryToRun but is interrupt");
                    return;
                }
                long elapsedTime = SystemClock.elapsedRealtime() - startMillis;
                long remainTime = timeoutMillis - elapsedTime;
                // The remaining budget is split evenly over the attempts still left: with a 1000
                // ms timeout and 5 retries, i=0 sleeps 200 ms, and if 300 ms have passed at i=2,
                // it sleeps 700/3 = 233 ms.
                int sleepTime = (int) remainTime / (maxRetryCount - i);
                // Once the budget is spent, polling stops early and the task still runs below.
                if (sleepTime <= 0) {
                    break;
                }
                try {
                    Thread.sleep(sleepTime);
                } catch (Exception e) {
                    LogUtil.warn("RetryConditionTool", "sleep timeout", e);
                }
            }
            LogUtil.debug("RetryConditionTool", "retry count = " + i);
            // Running out of retries without success still runs the task; only an interruption
            // seen at this point stops it.
            if (!condition.isSuccess() && condition.isInterrupted()) {
                LogUtil.debug("RetryConditionTool", "tryToRun but is interrupt");
                return;
            }
        }

        if (postMainThread) {
            MainThreadUtil.runOnMainThread(runnable);
        } else {
            runnable.run();
        }
    }

    public static void retry(long timeoutMillis, int maxRetryCount,
                             RetryCondition condition, Runnable runnable, boolean postMainThread) {
        retryLoop(timeoutMillis, maxRetryCount, condition, runnable, postMainThread);
    }

    /**
     * Both methods are called again on each poll from the thread that runs retryLoop.
     */
    public interface RetryCondition {
        public boolean isInterrupted();
        public boolean isSuccess();
    }
}
