/*
 * Computes how many whole seconds of a countdown remain, given its length and the elapsedRealtime
 * reading taken when it started.
 */
package com.hihonor.adsdk.base.dispatch;

import android.os.SystemClock;

import com.hihonor.adsdk.common.log.Logger2;

public class ActiveResultDispatchUtil {
    private static final String TAG = "ActiveResultDispatchUtil";

    public static int getRemainingDuration(int durationSeconds, long elapsedRealtimeWhenStart) {
        if (durationSeconds <= 0) {
            Logger2.info(TAG, "onStart action_duration_open but currentTime <= 0");
            return 0;
        }

        // Elapsed milliseconds are truncated to seconds. For example, 30 seconds after 12,500 ms
        // gives 30 - 12 = 18. The result goes negative once elapsed time exceeds the duration.
        int remainingDuration = (int) (durationSeconds
                - (SystemClock.elapsedRealtime() - elapsedRealtimeWhenStart) / 1000L);
        Logger2.info(TAG, "onStart durationSeconds: " + remainingDuration);
        return remainingDuration;
    }
}
