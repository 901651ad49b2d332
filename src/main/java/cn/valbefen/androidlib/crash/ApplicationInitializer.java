/*
 * Puts a crash logger in front of whatever default uncaught-exception handler was installed. An
 * uncaught exception on any thread appends an entry to the crash log under the app's files
 * directory: the time in millis, the thread name and the stack trace. The earlier handler then
 * receives the same thread and throwable.
 */
package cn.valbefen.androidlib.crash;

import android.app.Application;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Installs the crash handler: an uncaught exception is written to files/crash/crash.log and then
 * passed on to the handler that was in place before.
 */
public class ApplicationInitializer {

    public static void initialize(final Application application) {
        // Read before the replacement is installed, so the chain can still reach the handler that
        // was there before.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                File dir = new File(application.getFilesDir(), "crash");
                dir.mkdirs();
                // Append mode keeps entries from earlier crashes; try-with-resources flushes and
                // closes the file before the earlier handler runs.
                try (PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, "crash.log"), true))) {
                    writer.println(System.currentTimeMillis() + " " + thread.getName());
                    throwable.printStackTrace(writer);
                } catch (IOException e) {
                    Log.e("ApplicationInitializer", "crash log not written", e);
                }
                // With no earlier handler installed, logging is all that happens.
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
    }
}
