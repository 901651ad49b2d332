package cn.valbefen.androidlib.utils.system;

import android.util.Log;

/**
 * Debug log under one tag.
 */
public class L {

    private static final String TAG = "androidlib";

    public static void d(String msg) {
        // valueOf turns a null msg into the text "null", so Log is never given null.
        Log.d(TAG, String.valueOf(msg));
    }
}
