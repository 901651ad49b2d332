package cn.valbefen.androidlib.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

/**
 * Short toasts from the application context, so callers need no context of their own.
 */
public class ToastUtil {

    public static void show(String message) {
        // The application context lets the toast outlive the calling screen. The caller still
        // needs a Looper thread.
        Toast.makeText(Utils.getApp(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 屏幕中间显示的Toast
     */
    public static void showMidleToast(String message) {
        Toast toast = Toast.makeText(Utils.getApp(), message, Toast.LENGTH_SHORT);
        // Offsets of 0, 0 put the toast exactly at the centre.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
