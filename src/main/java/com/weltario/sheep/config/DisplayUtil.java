/*
 * Reads screen metrics from the window manager's default display and from resources, and converts
 * between dp and px using the display density. Every method is static and keeps no state. The size
 * getters fall back to 0 when no window manager is returned, while the status bar height falls
 * back to 24 dp.
 */
package com.weltario.sheep.config;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.WindowManager;

/**
 * @description 获取当前屏幕大小的信息工具类
 */
public class DisplayUtil {
    /***
     * @description 获取屏幕信息
     * @param context 上下文
     */
    public static void getScreenRelatedInformation(Context context) {
        // Only logs the values, using getMetrics, which can report a smaller area than the
        // physical display, unlike the getRealMetrics calls below.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(displayMetrics);
            int widthPixels = displayMetrics.widthPixels;
            int heightPixels = displayMetrics.heightPixels;
            int densityDpi = displayMetrics.densityDpi;
            float density = displayMetrics.density;
            float scaledDensity = displayMetrics.scaledDensity;
            Log.d("display", "widthPixels = " + widthPixels + ",heightPixels = " + heightPixels + "\n,densityDpi = " + densityDpi + "\n,density = " + density + ",scaledDensity = " + scaledDensity);
        }
    }

    /***
     * @description 高版本获取准确的 获取屏幕真实信息
     * @param context 上下文
     */
    public static void getRealScreenRelatedInformation(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            // getRealMetrics reports the full physical display size, so this log can differ from
            // the one above on devices with navigation bars.
            wm.getDefaultDisplay().getRealMetrics(displayMetrics);
            int widthPixels = displayMetrics.widthPixels;
            int heightPixels = displayMetrics.heightPixels;
            int densityDpi = displayMetrics.densityDpi;
            float density = displayMetrics.density;
            float scaledDensity = displayMetrics.scaledDensity;
            Log.d("display", "widthPixels = " + widthPixels + ",heightPixels = " + heightPixels + "\n,densityDpi = " + densityDpi + "\n,density = " + density + ",scaledDensity = " + scaledDensity);
        }
    }

    /***
     * @description 获取屏幕的宽高
     * @param context 上下文
     */
    public static int[] getScreenWidthAndHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Index 0 is width and index 1 is height; both stay 0 if the window manager is
        // unavailable, so a 0 means the size could not be read.
        int[] widthAndHeight = new int[2];
        if (wm != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getRealMetrics(displayMetrics);
            int widthPixels = displayMetrics.widthPixels;
            int heightPixels = displayMetrics.heightPixels;
            widthAndHeight[0] = widthPixels;
            widthAndHeight[1] = heightPixels;
        } else {
            widthAndHeight[0] = 0;
            widthAndHeight[1] = 0;
        }

        return widthAndHeight;
    }

    /***
     * @description 获取屏幕的宽
     * @param context 上下文
     */
    public static int getScreenWidth(Context context) {
        // Width only, taken from the same real metrics as getScreenWidthAndHeight, and 0 when the
        // window manager is unavailable.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getRealMetrics(displayMetrics);
            int widthPixels = displayMetrics.widthPixels;
            return widthPixels;
        }
        return 0;
    }

    /***
     * @description 获取屏幕的高
     * @param context 上下文
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getRealMetrics(displayMetrics);
            int heightPixels = displayMetrics.heightPixels;
            return heightPixels;
        }
        return 0;
    }


    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform's own status_bar_height dimension by name; getIdentifier returns 0
        // when it is absent.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        } else {
            // Fallback of 24 dp converted with the system metrics, so a density of 3.0 gives 72
            // px.
            result = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,24, Resources.getSystem().getDisplayMetrics());
        }
        return result;
    }

    /**
     * 根据手机分辨率dp转成px
     *
     */
    public static int dip2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest whole number: 10 dp
        // at density 2.75 is 27.5 + 0.5 = 28 px. Negative values truncate toward zero instead.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 根据手机分辨率px转成dp
     */
    public static int px2dip(Context context, float px) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in reverse: 100 px at density 3.0 is 33.33 + 0.5 = 33.83, which is cast to
        // 33 dp.
        return (int) (px / scale + 0.5f);
    }
}
