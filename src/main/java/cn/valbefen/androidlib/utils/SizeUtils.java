package cn.valbefen.androidlib.utils;

import android.content.Context;

/**
 * dp and px conversion with the context's display density.
 */
public class SizeUtils {

    /**
     * Rounds to the nearest pixel, e.g. 10dp at density 3 gives 30px.
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5f rounds positive values. The int cast alone would truncate 29.9 to 29.
        return (int) (dpValue * scale + 0.5f);
    }
}
