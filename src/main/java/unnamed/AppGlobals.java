/*
 * Holds process-wide configuration that init sets once and that getConfig and its accessors read.
 * init runs under the class lock and uses the given config, or builds a default from the context.
 * It then copies the debug and strict flags into static fields, rebuilds the log sinks and logs
 * the thread ignore set, and marks itself initialized last. Every accessor goes through getConfig,
 * whose state check fails until that flag is set.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;

public final class AppGlobals {
    public static GlobalConfig globalConfig;
    public static boolean logEnabled = false;
    public static boolean strictEnabled = true;
    public static AtomicBoolean initialized = new AtomicBoolean(false);

    static {
        new HashSet<>();
    }

    public static void configureInterceptors(@NonNull GlobalConfig config) {
        // Clearing first means a repeated call replaces the sinks instead of adding to them.
        Logger2.sinkRegistry.sinks.clear();
        if (config.logSinks != null && !config.logSinks.isEmpty()) {
            List<LogSink> logSinks = config.logSinks;
            LogSinkRegistry registry = Logger2.sinkRegistry;
            Objects.requireNonNull(logSinks);
            registry.sinks.addAll(logSinks);
        } else {
            int level;
            if (config.debugEnabled) {
                // Debug mode passes the lowest possible int, below any other level value;
                // otherwise level 4 is used.
                level = Integer.MIN_VALUE;
            } else {
                level = 4;
            }

            AndroidLogSink sink = new AndroidLogSink(level);
            Logger2.sinkRegistry.sinks.add(sink);
        }

    }

    public static GlobalConfig getConfig() {
        boolean isInitialized;
        synchronized (AppGlobals.class) {
            isInitialized = initialized.get();
        }
        Preconditions.checkState(isInitialized);
        return globalConfig;
    }

    public static synchronized void init(@NonNull Context context, @Nullable GlobalConfig config) {
        // Once initialized, later calls return at once, so the first config stays in effect.
        if (!initialized.get()) {
            if (globalConfig == null) {
                if (config == null) {
                    config = (new GlobalConfig.Builder(context)).build();
                }

                globalConfig = config;
                logEnabled = config.debugEnabled;
                strictEnabled = config.strict;
                configureInterceptors(config);
                // This runs after globalConfig is assigned because it reads the static field, not
                // the parameter.
                logIgnoreThreads();
                // The flag is set last, so getConfig passes only once the flags and sinks are in
                // place.
                initialized.set(true);
            }
        }
    }

    public static Context getContext() {
        return getConfig().context;
    }

    public static String getConfigKey() {
        return getConfig().httpConfig.key;
    }

    public static void requireExtra() {
        Objects.requireNonNull(getConfig().extra);
    }

    public static Call.Factory getCallFactory() {
        return getConfig().httpConfig.callFactory;
    }

    public static void requireHttpConfig() {
        Objects.requireNonNull(getConfig().httpConfig);
    }

    public static void requireLogger() {
        Objects.requireNonNull(getConfig().logger);
    }

    public static String getSiteCode() {
        return getConfig().siteCode;
    }

    public static void logIgnoreThreads() {
        if (globalConfig != null) {
            // Example: an ignore set of a and b yields "verifyThreadIgnoreSet: a,b," with a
            // trailing comma; the order follows the set's iteration.
            StringBuilder verifyThreadBuilder = new StringBuilder("verifyThreadIgnoreSet: ");

            for (String thread : globalConfig.verifyThreadIgnoreSet) {
                verifyThreadBuilder.append(thread).append(",");
            }

            String logMessage = verifyThreadBuilder.toString();
            // The message is logged at level 3 under the tag Globals.
            Logger2.log(3, "Globals", logMessage, null);
        }
    }

    @Override
    public final void finalize() throws Throwable {
        super.finalize();
    }
}
