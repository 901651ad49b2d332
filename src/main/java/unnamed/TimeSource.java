/*
 * Gives wall-clock, elapsed-realtime and uptime readings and creates handlers for a Looper;
 * DEFAULT holds a shared DefaultClock.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

public interface TimeSource {
    public static final DefaultClock DEFAULT = new DefaultClock();

    ClockHandler createHandler(Looper looper, @Nullable Handler.Callback callback);

    long currentTimeMillis();

    long elapsedRealtime();

    long uptimeMillis();
}
