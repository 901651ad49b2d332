/*
 * Small static helpers for string concatenation, log messages and building a SparseArray through a
 * chained builder call.
 */
package unnamed;

import android.util.Log;
import android.util.SparseArray;

import java.util.List;

public final class StringUtils2 {
    public static SparseArray buildSparseArray(int contentLength, Class type) {
        return com.bytedance.sdk.openadsdk.xd.qu.zw().zw(contentLength).zw(type).wc();
    }

    public static String concatObject(String prefix, Object obj) {
        return prefix + obj;
    }

    public static String concatBoolean(String prefix, boolean value) {
        return prefix + value;
    }

    /**
     * Appends the list's toString form, not its elements one by one, then the separator, and
     * returns the whole builder contents.
     */
    public static String appendList(StringBuilder builder, List strings, char separator) {
        builder.append(strings);
        builder.append(separator);
        return builder.toString();
    }

    /**
     * The message is the prefix plus the index; the tag is the last argument.
     */
    public static void logWithIndex(String msgPrefix, int index, String tag) {
        com.ixtavio.cmn.an.f.a_2.c(tag, msgPrefix + index);
    }

    public static void logError(String msgPrefix, String msg, String tag) {
        Log.e(tag, msgPrefix + msg);
    }
}
