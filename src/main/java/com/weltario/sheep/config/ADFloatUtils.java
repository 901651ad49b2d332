/*
 * Holds a log tag and a static entry point whose body does nothing.
 */
package com.weltario.sheep.config;

import android.content.Context;

public class ADFloatUtils {
    public static final String TAG = "ADFloatUtils";

    public static void showFloadAd(Context context) {
    }
}
