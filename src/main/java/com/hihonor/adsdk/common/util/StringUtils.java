package com.hihonor.adsdk.common.util;

import androidx.annotation.NonNull;

/**
 * StringUtils.
 */
public class StringUtils {

    /**
     * 防止通过反射构建实例
     *
     * @Exception UnsupportedOperationException
     */
    private StringUtils() {
        // Throwing here stops instances from being made even through reflection.
        throw new UnsupportedOperationException("u can't instantiate me...");

    }

    /**
     * isEmpty.
     *
     * @param cs cs
     * @return boolean
     */
    public static boolean isEmpty2(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    /**
     * isNullOrBlank.
     *
     * @param str str
     * @return boolean
     */
    public static boolean isNullOrBlankTrimmed(String str) {
        // trim() drops only chars up to U+0020, so this can differ from isBlank, which tests
        // Character.isWhitespace.
        return str == null || str.trim().isEmpty();
    }

    /**
     * safe trimToEmpty.
     *
     * @param str str
     * @return string
     */
    @NonNull
    public static String trimToEmpty(String str) {
        // Null and "" both give "", so callers never get null.
        if (!isEmpty2(str)) {
            return str.trim();
        }
        return "";
    }

    /**
     * isBlank.
     *
     * @param str string
     * @return boolean
     */
    public static boolean isBlank(String str) {
        // Null counts as blank, and so does "", because the loop never runs.
        if (str == null) {
            return true;
        }
        int strLen = str.length();
        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * length.
     *
     * @param cs cs
     * @return int
     */
    public static int length(final CharSequence cs) {
        return cs == null ? 0 : cs.length();
    }

    /**
     * If the string is null or empty, a default value is returned.
     *
     * @param value        The string to check
     * @param defaultValue The default value to return if the string is null or empty
     * @return The original string if not null or empty; otherwise, returns defaultValue
     */
    public static String defaultIfEmpty(String value, String defaultValue) {
        return value == null || value.isEmpty() ? defaultValue : value;
    }

    /**
     * 判断字符串是否包含指定的子字符串.
     *
     * @param str       待检查的字符串
     * @param substring 要检查的子字符串
     * @return 若字符串包含子字符串，则返回true
     */
    public static boolean contains(String str, String substring) {
        // indexOf("") is 0, so an empty substring matches any non-null str.
        return str != null && substring != null && str.indexOf(substring) >= 0;
    }

    /**
     * If the string is not null or empty, the consumer is called with the string's value.
     *
     * @param value         The string to check
     * @param valueConsumer The consumer to call with the string's value if not null
     */
    public static void ifNotEmpty(String value, @NonNull Consumer2<String> valueConsumer) {
        if (value != null && !value.isEmpty()) {
            valueConsumer.accept(value);
        }
    }

    /**
     * 安全的截取字符串，防止索引越界
     *
     * @param value      字符串
     * @param begin      开始位置
     * @param end        结束位置
     * @return 截取到的字符串
     */
    public static String safeSubstring(String value, int begin, int end) {
        if (value == null || value.isEmpty()) {
            return "";
        }
        // Out-of-range bounds are clamped instead of throwing. For "hello", (-2, 10) gives
        // "hello", and (3, 1) gives "".
        begin = Math.max(0, begin);
        end = Math.min(value.length(), end);
        if (begin >= end) {
            return "";
        }
        return value.substring(begin, end);
    }
}
