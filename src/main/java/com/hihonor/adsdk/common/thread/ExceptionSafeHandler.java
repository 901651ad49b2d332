package com.hihonor.adsdk.common.thread;

import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

/**
 * ExceptionSafeHandler is a monitored Handler which catches exceptions thrown in
 * {@link #dispatchMessage(Message)} and reports them to the registered listener.
 */
public class ExceptionSafeHandler extends MonitoredHandler {
    /**
     * Constructor
     *
     * @param looper looper
     */
    public ExceptionSafeHandler(Looper looper) {
        // This name shows in the fallback task name for messages without a Runnable.
        super(looper, "AdException");
    }

    @Override
    public void dispatchMessage(@NonNull Message msg) {
        // An exception thrown here leaves MonitoredHandler before its timing code, so throwing
        // messages get no slow-task report. They are dropped unless a listener is set.
        try {
            super.dispatchMessage(msg);
        } catch (Exception e) {
            ThreadMonitorListener listener = TaskExecutor.listener;
            if (listener != null) {
                listener.onException(e, msg.getCallback() == null ? "" : msg.getCallback().toString());
            }
        }
    }
}
