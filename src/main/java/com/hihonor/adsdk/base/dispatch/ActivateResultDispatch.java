/*
 * Keeps a process-wide list of activation-result observers and fans each StartAppResultContext out
 * to them. Callers register and unregister observers through the single instance from getInstance.
 * dispatchResult then walks that shared list in registration order and calls onActivateResult on
 * each entry.
 */
package com.hihonor.adsdk.base.dispatch;

import java.util.List;

import com.hihonor.adsdk.common.log.Logger2;
import com.hihonor.adsdk.common.safe.list.SafeList;

public final class ActivateResultDispatch {
    private static final String TAG = "ActivateResultDispatch";

    /**
     * Shared by every caller of the singleton; registerObserver checks contains before add, so
     * each observer appears at most once and is notified once per dispatch.
     */
    private final List<ActivateResultObserver> observers = new SafeList<>();

    private ActivateResultDispatch() { }

    /**
     * Holder idiom: the instance is built when InstanceHolder is first initialized, relying on JVM
     * class initialization so it is constructed once.
     */
    public static class InstanceHolder {
        private static final ActivateResultDispatch INSTANCE = new ActivateResultDispatch();

        private InstanceHolder() {
        }

        public static ActivateResultDispatch getInstance() {
            return INSTANCE;
        }
    }

    public static ActivateResultDispatch getInstance() {
        return InstanceHolder.getInstance();
    }

    public void registerObserver(ActivateResultObserver observer) {
        if (observer == null) {
            Logger2.warn(TAG, "registerObserver failed, observer is null");
            return;
        }

        if (!observers.contains(observer)) {
            observers.add(observer);
            Logger2.info(TAG, "registerObserver, size = " + observers.size());
        }
    }

    public void unregisterObserver(ActivateResultObserver observer) {
        if (observer == null) {
            return;
        }

        observers.remove(observer);
        Logger2.info(TAG, "unregisterObserver, size = " + observers.size());
    }

    public void dispatchResult(StartAppResultContext startAppResultContext) {
        if (startAppResultContext == null) {
            Logger2.warn(TAG, "dispatchResult failed, startAppResultContext or result is null");
            return;
        }

        for (ActivateResultObserver observer : observers) {
            if (observer == null) {
                Logger2.warn(TAG, "notify observer failed, observer is null");
                continue;
            }

            // A Throwable from one observer is logged and swallowed, so the remaining observers
            // still receive the result.
            try {
                observer.onActivateResult(startAppResultContext);
            } catch (Throwable e) {
                Logger2.error(TAG, "notify observer error: " + e);
            }
        }
    }
}
