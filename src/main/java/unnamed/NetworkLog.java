/*
 * Static helpers that forward to one shared LogPrinter named NetworkKit. They pass priority 3 for
 * debug, 4 for info, 5 for warn and 6 for error, with no throwable.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * 日志工具类
 */
public final class NetworkLog {

    public static final LogPrinter logger = new LogPrinter("NetworkKit");

    public static void debug(@NonNull String tag, String msg) {
        logger.log(3, tag, msg, null);
    }

    public static void warn(@NonNull String tag, String msg) {
        logger.log(5, tag, msg, null);
    }

    public static void error(@NonNull String tag, String msg) {
        logger.log(6, tag, msg, null);
    }

    public static void info(@NonNull String tag, String msg) {
        logger.log(4, tag, msg, null);
    }
}
