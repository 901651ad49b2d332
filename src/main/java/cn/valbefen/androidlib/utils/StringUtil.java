package cn.valbefen.androidlib.utils;

/**
 * String checks.
 */
public class StringUtil {

    /**
     * True for null, "" and the text "null".
     */
    public static boolean isEmpty(String str) {
        // The literal text "null", as String.valueOf(null) produces, also counts as empty.
        return str == null || str.length() == 0 || "null".equals(str);
    }
}
