/*
 * Shared handler that logs an uncaught throwable at level 6 under TaskLogConfig.TAG, naming the
 * thread. It appends e.getCause() rather than e itself, so a throwable without a cause is logged
 * as "null". The throwable is not rethrown.
 */
package unnamed;

import java.text.SimpleDateFormat;

public final class UncaughtExceptionLogger implements Thread.UncaughtExceptionHandler {
    public static final UncaughtExceptionLogger INSTANCE = new UncaughtExceptionLogger();

    @Override // java.lang.Thread.UncaughtExceptionHandler
    public final void uncaughtException(Thread t, Throwable e) {
        StringBuilder sb = new StringBuilder("Running task appeared exception! Thread [");
        sb.append(t.getName());
        sb.append("], because : ");
        Throwable cause = e.getCause();
        sb.append(cause);
        String logMessage = sb.toString();
        String PREFIX_TAG = TaskLogConfig.TAG;
        SimpleDateFormat dateFormat = LogDateFormat.FORMAT;
        Logger2.log(6, PREFIX_TAG, logMessage, null);
    }
}
