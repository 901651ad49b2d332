package com.hihonor.adsdk.common.util;

/**
 * 字符转义.
 */
public class StringEscapes {
    /**
     * formatMessage.
     *
     * @param code     code
     * @param errorMsg errorMsg
     * @return formatMessage
     */
    public static String formatMessage(String code, String errorMsg) {
        // A null code or message is appended as the text "null", so the result is never null.
        return new StringBuilder("code : ").append(code).append(", Msg : ").append(errorMsg).toString();
    }

    /**
     * formatCodeMessage.
     *
     * @param code     code
     * @param errorMsg errorMsg
     * @return formatCodeMessage
     */
    public static String formatCodeMessage(int code, String errorMsg) {
        return formatMessage(String.valueOf(code), errorMsg);
    }

    /**
     * Escape quotes " appear in string.
     *
     * @param value string needs to escape
     * @return String escaped
     */
    public static String escapeQuotes(String value) {
        // The replacement is regex text: a backslash then a quote, so every " becomes \". A null
        // value throws.
        return value.replaceAll("\"", "\\\\\"");
    }

    /**
     * Unescape quotes appear in string.
     * Unescape quotes \" appear in string.
     *
     * @param value string needs to unescape
     * @return String unescaped
     */
    public static String unescapeQuotes(String value) {
        // Reverses escapeQuotes: every \" becomes ", so a\"b gives a"b.
        return value.replaceAll("\\\\\"", "\"");
    }
}
