package com.hihonor.adsdk.common.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

/**
 * SafeHandler is a Handler which catches exceptions thrown in {@link #dispatchMessage(Message)}
 * and reports them to the registered listener.
 */
public class SafeHandler extends Handler {
    /**
     * Constructor
     *
     * @param looper looper
     */
    public SafeHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void dispatchMessage(@NonNull Message msg) {
        // Only Exception is caught; Errors still propagate. A caught exception is dropped silently
        // when no listener is set. Messages without a Runnable are reported with an empty name.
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
