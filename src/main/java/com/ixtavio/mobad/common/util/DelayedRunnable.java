/*
 * Runs a wrapped task on the given Handler once a delay has passed, using a stored uptime deadline
 * to ignore stale posts. schedule sets the deadline and reposts itself; run fires the task only
 * once uptime reaches that deadline; disable moves the deadline to Long.MAX_VALUE so a pending
 * post does nothing, while cancel removes the post but keeps the deadline.
 */
package com.ixtavio.mobad.common.util;

import android.os.Handler;
import android.os.SystemClock;

import com.ixtavio.cmn.an.log.LogUtil;

public class DelayedRunnable implements Runnable {
    private volatile long triggerTime = Long.MAX_VALUE;// 超时点
    private Handler handler;
    private Runnable task;          // 超时后要执行的任务

    @Override
    public void run() {
        long currTime = SystemClock.uptimeMillis();
        // Earlier posts left pending by a disable arrive before triggerTime
        // and do nothing.
        if (currTime < triggerTime) {
            LogUtil.debug("", "run but outline:" + triggerTime + ",current:" + currTime);
            return;
        } else {
            Runnable task = this.task;
            if (task != null) {
                task.run();
            }
        }
    }

    /**
     * 创建一个任务实例
     */
    public DelayedRunnable(Handler handler, Runnable task) {
        this.handler = handler;
        this.task = task;
    }

    /**
     * 禁用定时任务
     */
    public void disable() {
        triggerTime = Long.MAX_VALUE;
    }

    /**
     * 启动定时器，设置延迟执行时间
     * @param delayMillis   延迟执行时间，多次启动时会替换延迟时间
     */
    public void schedule(long delayMillis) {
        // Negative delays are clamped, so schedule(-5) at uptime 1000 sets triggerTime to 1000 and
        // posts at once.
        delayMillis = Math.max(0, delayMillis);
        triggerTime = SystemClock.uptimeMillis() + delayMillis;
        // Dropping earlier posts of this instance keeps one pending, so a second schedule replaces
        // the first delay.
        handler.removeCallbacks(this);
        handler.postDelayed(this, delayMillis);
    }

    /**
     * 取消定时任务
     */
    public void cancel() {
        handler.removeCallbacks(this);
    }

}
