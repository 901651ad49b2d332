/*
 * Converts hex text to bytes, two digits per byte, then to a String in the default charset; null
 * or empty input gives null bytes or "".
 */
package com.heytap.mspsdk.util;

import android.text.TextUtils;

public class HexUtils {
    public static byte[] hexToBytes(String hexStr) {
        if (TextUtils.isEmpty(hexStr)) {
            return null;
        }
        byte[] resultBytes = new byte[hexStr.length() / 2];
        for (int i = 0; i < hexStr.length(); i = i + 2) {
            // The high digit is shifted four bits left and the low digit added, e.g. "4a" gives
            // (4<<4)+10 = 74; input must have even length.
            resultBytes[i / 2] = (byte) (
                    (Character.digit(hexStr.charAt(i), 16) << 4) + Character.digit(hexStr.charAt(i + 1), 16));
        }
        return resultBytes;
    }

    public static String hexToString(String hexStr) {
        byte[] bytes = hexToBytes(hexStr);
        if (bytes == null) {
            return "";
        }
        return new String(bytes);
    }
}
