/*
 * Static string-building and logging helpers. logError passes suffix as VVLog.e's first argument
 * and prefix joined to code as its second. logWarning changes the caller's builder by appending
 * the throwable's message, then logs the text with errorCode first.
 */
package unnamed;

import com.vivo.advv.vaf.virtualview.util.VVLog;
import com.vivo.mobilead.util.VOpenLog;

public final class LogUtil {
    public static StringBuilder buildMessage(String prefix, int code, String suffix) {
        return new StringBuilder(prefix).append(code).append(suffix);
    }

    public static void logError(String prefix, int code, String suffix) {
        VVLog.e(suffix, prefix + code);
    }

    public static void appendParts(StringBuilder builder, int part1, char separator, String part2) {
        builder.append(part1);
        builder.append(separator);
        builder.append(part2);
    }

    public static void logWarning(Throwable t, StringBuilder builder, String errorCode) {
        builder.append(t.getMessage());
        VOpenLog.w(errorCode, builder.toString());
    }
}
