/*
 * Static wrappers that send messages to one shared logger tagged HttpDns, at level 3 for debug and
 * 5 for error.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class HttpDnsLogger {
    public static final TaggedLogger logger = new TaggedLogger("HttpDns");

    public static void debug(@NonNull String tag, String msg) {
        logger.log(3, tag, msg, null);
    }

    public static void error(@NonNull String tag, String msg) {
        logger.log(5, tag, msg, null);
    }
}
