package cn.valbefen.androidlib.widget.viewpagerindicator.buildins;

import android.content.Context;

/**
 * Unit conversion for the indicator views.
 */
public final class UIUtil {

    private UIUtil() {
    }

    /**
     * dp to px, rounded: 2dp at density 3 gives 6.
     */
    public static int dip2px(Context context, double dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest for non-negative input: 1.5dp at density
        // 1.5 is 2.25, which gives 2.
        return (int) (dpValue * density + 0.5);
    }
}
