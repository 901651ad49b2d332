/*
 * Shows a centered custom toast built from the toast_customer layout, with either a success/error
 * icon or a caller-chosen duration. Both overloads share one static Toast, an isShowing flag and a
 * Handler. A call made while a toast is up is dropped, not queued. Each call posts
 * dismissRunnable, which clears the flag, cancels the toast and drops it, so the next call creates
 * a fresh Toast.
 */
package com.weltario.sheep.widget.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.weltario.sheep.R;

public class CustomerToast {

    /**
     * new Handler() binds to the Looper of the thread that first loads this class, so the delayed
     * dismissal runs on that thread.
     */
    private static Handler mhandler = new Handler();
    private static Toast toast = null;
    /**
     * Nulling toast after cancel makes the next showToast build a new Toast from the caller's
     * context instead of reusing one tied to an earlier screen.
     */
    private static Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            isShowing = false;
            toast.cancel();
            toast = null;
        }
    };
    /**
     * Set only after show() and cleared only by dismissRunnable, so it marks the whole window
     * between a show and its scheduled dismissal.
     */
    private static Boolean isShowing = false;

    //通用弹窗，带有图标
    public static void showToast(Context context, String msg, boolean isSuccess) {
        // A second call while one toast is visible returns without showing anything, so its
        // message is lost.
        if (!isShowing) {
            if (toast == null) {
                // The context passed creates the Toast, which is released once it is dismissed.
                toast = new Toast(context);
            }
            toast.setGravity(Gravity.CENTER, 0, 0);
            // The context must be an Activity, because the cast to reach its LayoutInflater throws
            // ClassCastException for any other Context.
            View layout = ((Activity) context).getLayoutInflater().inflate(R.layout.toast_customer, null);
            ImageView imageCodeProject = (ImageView) layout.findViewById(R.id.image);
            imageCodeProject.setImageResource(isSuccess ? R.drawable.hook : R.drawable.error);
            TextView tv = (TextView) layout.findViewById(R.id.toast_msg);
            tv.setText(msg);
            toast.setView(layout);
            toast.show();
            isShowing = true;
            // Dismissal is driven by this 2000 ms post, not by the toast's own duration setting.
            mhandler.postDelayed(dismissRunnable, 2000);
        }
    }

    //通用弹窗，不带图标，duration 为显示时长（毫秒）
    public static void showToast(Context context, String msg, int duration) {
        if (!isShowing) {
            if (toast == null) {
                toast = new Toast(context);
            }
            toast.setGravity(Gravity.CENTER, 0, 0);
            View layout = ((Activity) context).getLayoutInflater().inflate(R.layout.toast_customer, null);
            TextView tv = (TextView) layout.findViewById(R.id.toast_msg);
            tv.setText(msg);
            toast.setView(layout);
            // Toast accepts only SHORT or LONG, so the millisecond value is bucketed: 3000 maps to
            // LENGTH_LONG and 1500 to LENGTH_SHORT. The handler post below still cancels at
            // exactly duration ms.
            toast.setDuration(duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            toast.show();
            isShowing = true;
            mhandler.postDelayed(dismissRunnable, duration);
        }
    }

}
