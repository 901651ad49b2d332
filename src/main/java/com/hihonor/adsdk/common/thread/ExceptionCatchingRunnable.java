package com.hihonor.adsdk.common.thread;

import com.hihonor.adsdk.common.log.Logger2;

import unnamed.ExceptionMessages;

/**
 * Runnable wrapper that logs exceptions thrown by the wrapped task instead of propagating them.
 */
public class ExceptionCatchingRunnable implements Runnable {

    private final Runnable target;

    /**
     * Constructor
     * @param target target
     */
    public ExceptionCatchingRunnable(Runnable target) {
        this.target = target;
    }

    @Override
    public void run() {
        // Exceptions are logged and swallowed, so the caller sees a normal return. Errors still
        // propagate.
        try {
            target.run();
        } catch (Exception e) {
            StringBuilder msg = new StringBuilder();
            msg.append("run error msg:");
            Logger2.error("ExceptionCatchingRunnable", ExceptionMessages.appendMessage(e, msg));
        }
    }

    /**
     * Get target
     * @return target
     */
    public Runnable getTarget() {
        return target;
    }
}
