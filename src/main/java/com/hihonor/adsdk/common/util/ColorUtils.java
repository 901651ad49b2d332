/*
 * Parses color strings with Android's Color.parseColor. It returns a fallback when the string is
 * null or cannot be parsed: the caller's chosen value, or 0 from the one-argument form.
 */
package com.hihonor.adsdk.common.util;

import android.graphics.Color;

import com.hihonor.adsdk.common.log.Logger2;

public class ColorUtils {
    private static final String TAG = "ColorUtils";

    public static int parseColor(String value) {
        return parseColor(value, 0);
    }

    public static int parseColor(String value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }

        try {
            return Color.parseColor(value);
        } catch (IllegalArgumentException | IndexOutOfBoundsException exception) {
            Logger2.error(TAG, "parseFloat, " + value + " convert Float exception  :{" + exception.getMessage() + "}");
        }
        return defaultValue;
    }
}
