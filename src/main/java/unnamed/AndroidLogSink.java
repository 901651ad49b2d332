package unnamed;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

// Sink for formatted log statements.
public final class AndroidLogSink implements CapabilityChecker {

    public int minLevel;

    public AndroidLogSink(int minLevel) {
        this.minLevel = minLevel;
    }

    /**
     * Returns whatever Log.println returns for the given level, tag and message.
     */
    @Override
    // invoke framework's Log.println method, return the number of bytes written
    public final int lookupCode(int logLevel, @Nullable String tag, @NonNull String message) {
        return Log.println(logLevel, tag, message);
    }

    @Override
    public final boolean isSupported(int logLevel) {
        // A level passes when it is at or above minLevel, e.g. minLevel 4 accepts 4 and 5 and
        // rejects 3.
        return logLevel >= minLevel;
    }

}
