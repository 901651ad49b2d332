/*
 * Small string-building and logging helpers; the builder-based methods append to the caller's
 * StringBuilder and return its whole contents.
 */
package unnamed;

import org.json.JSONException;

public final class LogUtils {

    public static String concatIntAndString(int i, String str) {
        return i + str;
    }

    public static String appendStringAndInt(StringBuilder sb, String str, int i) {
        sb.append(str);
        sb.append(i);
        return sb.toString();
    }

    public static String appendExceptionMessage(JSONException JSONException, StringBuilder sb) {
        sb.append(JSONException.getMessage());
        return sb.toString();
    }

    /**
     * Passes the milliseconds elapsed since start, measured by the wall clock, together with the
     * tag and throwable.
     */
    public static void logElapsedError(long start, String tag, Throwable th) {
        com.ixtavio.mobad.core.f.j.a(tag, System.currentTimeMillis() - start, th);
    }

    public static void logFlagged(String str, boolean z, String tag) {
        // The flag is appended to the message as true or false.
        com.ixtavio.cmn.an.f.a_2.c(tag, str + z);
    }
}
