/*
 * Runs delayed upload triggers on a dedicated HandlerThread owned by a lazily created singleton.
 * Every message that DelayedHandler handles starts UploadTask, whatever its type. scheduleDelayed
 * replaces any pending type-0 message with one due in 1000. dispatchNow posts a type-0 message
 * with RetryPolicy's delay only when none is pending. Both use type 0, so they share one pending
 * slot.
 */
package com.xiaomi.onetrack.schedule;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.xiaomi.onetrack.report.RetryPolicy;
import com.xiaomi.onetrack.util.LogUtil;

import ijiami_1011.s.s.s;

import unnamed.StringFormatter;

public class EventScheduler {

    private static final String threadName = s.d(new byte[]{}, "");

    private DelayedHandler handler;
    /**
     * volatile is needed so double-checked locking in getInstance never sees a partly built
     * instance.
     */
    private static volatile EventScheduler instance;

    public static final class DelayedHandler extends Handler {

        public DelayedHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogUtil.debug(s.d(new byte[]{}, ""), s.d(new byte[]{}, "") + msg.what);
            // The message type is only logged; every type triggers the same upload.
            UploadTask.start();
        }

        public void scheduleMessage(int type) {
            // A pending message is kept and not moved, so repeated calls cannot keep postponing
            // the upload.
            if (!hasMessages(type)) {
                long delayed = RetryPolicy.getDelay(type);
                StringBuilder builder = new StringBuilder();
                StringFormatter.appendInt(new byte[]{}, "", builder, type);
                LogUtil.debug(s.d(new byte[]{}, ""), builder.append(s.d(new byte[]{}, "")).append(delayed).toString());
                postMessage(type, delayed);
            } else {
                LogUtil.debug(s.d(new byte[]{}, ""), s.d(new byte[]{}, "") + type);
            }
        }

        private void postMessage(int type, long msg) {
            // Removing first keeps at most one pending message per type; through postMessageTo
            // this reschedules an existing one.
            removeMessages(type);
            StringBuilder builder = new StringBuilder();
            StringFormatter.appendInt(new byte[]{}, "", builder, type);
            LogUtil.debug(s.d(new byte[]{}, ""), builder.append(s.d(new byte[]{}, "")).append(msg).toString());
            sendEmptyMessageDelayed(type, msg);
        }

        public static void postMessageTo(DelayedHandler handler, int type, long msg) {
            handler.postMessage(type, msg);
        }
    }

    private EventScheduler() {
        HandlerThread thread = new HandlerThread(s.d(new byte[]{}, ""));
        // The thread must be started before getLooper, which returns null for an unstarted thread;
        // the thread is never quit.
        thread.start();
        handler = new DelayedHandler(thread.getLooper());
    }

    public static EventScheduler getInstance() {
        if (instance == null) {
            synchronized (EventScheduler.class) {
                if (instance == null) {
                    instance = new EventScheduler();
                }
            }
        }
        return instance;
    }

    public void scheduleDelayed(boolean isNetworkAvailable) {
        // Does nothing when the network is unavailable.
        if (isNetworkAvailable) {
            if (handler != null) {
                DelayedHandler.postMessageTo(handler, 0, 1000L);
            }
        }
    }

    public void dispatchNow() {
        // Relies on the constructor having set handler; uses type 0, the same type as
        // scheduleDelayed.
        handler.scheduleMessage(0);
    }

}
