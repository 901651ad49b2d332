/*
 * Runs one of several unrelated tasks chosen by type, casting target and argument to whatever that
 * branch needs. Type 0 calls b on the target with the argument, 1 and 2 forward both values to
 * static helpers, 3 counts down a ReferenceCountedGate and runs the argument once it reaches zero,
 * and any other value hands a SleepRecord to SleepRecorderManager. Each branch casts without
 * checking, so a type paired with the wrong objects throws ClassCastException.
 */
package unnamed;

import android.content.Context;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.t;
import com.google.android.exoplayer2.util.Log;
import com.weltario.sheep.entity.sleep.SleepRecord;
import com.weltario.sheep.utils.sleep.SleepRecorderManager;

import java.util.Objects;

import kotlin.jvm.functions.Function0;

public final class MultiTaskRunnable2 implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;

    public MultiTaskRunnable2(Object target, Object argument, int type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        Object target = this.target;
        Object argument = this.argument;
        switch (this.type) {
            case 0:
                com.google.android.exoplayer2.k playerInternal = (com.google.android.exoplayer2.k) target;
                t message = (t) argument;
                Objects.requireNonNull(playerInternal);
                try {
                    playerInternal.b(message);
                    return;
                } catch (ExoPlaybackException e) {
                    // The failure is logged before being rethrown unchecked, because run cannot
                    // declare ExoPlaybackException.
                    Log.d("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
                    throw new RuntimeException(e);
                }
            case 1:
                com.heytap.httpdns.c.b.b((Function0) target, (Function0) argument);
                return;
            case 2:
                com.hihonor.adsdk.base.init.e.a((com.hihonor.adsdk.base.init.e) target, (Context) argument);
                return;
            case 3:
                ReferenceCountedGate referenceCountedGate = (ReferenceCountedGate) target;
                Runnable runnable = (Runnable) argument;
                // Runs the task only once the outstanding count drops to zero.
                synchronized (referenceCountedGate.lock) {
                    // A gate already marked finished ignores further calls.
                    if (!referenceCountedGate.finished) {
                        long remaining = referenceCountedGate.count - 1;
                        referenceCountedGate.count = remaining;
                        // Example: with count 2, the first call leaves 1 and returns; the second
                        // reaches 0 and runs the task.
                        if (remaining > 0) {
                            return;
                        }
                        // Going below zero means more calls than the count allowed; the gate is
                        // failed instead of running the task.
                        if (remaining < 0) {
                            referenceCountedGate.fail(new IllegalStateException());
                            return;
                        }
                        // finish is called before the task runs, and the task runs while the lock
                        // is still held.
                        referenceCountedGate.finish();
                        try {
                            runnable.run();
                            return;
                        } catch (IllegalStateException e2) {
                            referenceCountedGate.fail(e2);
                            return;
                        } catch (Exception e3) {
                            referenceCountedGate.fail(new IllegalStateException(e3));
                            return;
                        }
                    }
                    return;
                }
            default:
                // Any type other than 0 to 3 lands here.
                SleepRecorderManager.handleSleepRecord((SleepRecorderManager) target, (SleepRecord) argument);
                return;
        }
    }
}
