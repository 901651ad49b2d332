/*
 * Base for a centered, cancelable dialog whose content view a subclass builds the first time it is
 * shown. The constructor measures the screen width, wraps a focusable FrameLayout in a Dialog and
 * sets up its window. setSize then sizes the container. show inserts the result of
 * createContentView once and reuses it on later shows. A back-key press and a dismissal both lead
 * to dismiss.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public abstract class BaseDialog<V extends View> implements DialogInterface.OnKeyListener, DialogInterface.OnDismissListener {
    public Activity activity;
    public FrameLayout container;
    public Dialog dialog;
    public int width;
    public boolean shown = false;

    public BaseDialog(Activity context) {
        this.activity = context;
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        // The display's pixel width at construction is kept as the full width that setSize falls
        // back to.
        this.width = dm.widthPixels;
        this.container = new FrameLayout(this.activity);
        // -2 is WRAP_CONTENT, so the container sizes to its content until setSize runs.
        this.container.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
        this.container.setFocusable(true);
        this.container.setFocusableInTouchMode(true);
        this.dialog = new Dialog(this.activity);
        this.dialog.setCanceledOnTouchOutside(true);
        this.dialog.setCancelable(true);
        this.dialog.setOnKeyListener(this);
        this.dialog.setOnDismissListener(this);
        Window window = this.dialog.getWindow();
        if (window != null) {
            // Gravity 17 is Gravity.CENTER, and the feature 1 requested below is
            // Window.FEATURE_NO_TITLE.
            window.setGravity(17);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Leave a 10dp margin next to the screen width.
            lp.width = this.width - (int) (Resources.getSystem().getDisplayMetrics().density * 10.0f + 0.5f);
            // Worked margin: on a 1080 px screen at density 3, 10 × 3 + 0.5 truncates to 30, so
            // the window is 1050 px wide.
            lp.height = -2;
            window.setAttributes(lp);
            // A ColorDrawable of 0 is fully transparent, so only the container's content is
            // visible.
            window.setBackgroundDrawable(new ColorDrawable(0));
            // requestFeature has to come before setContentView, because the window throws once
            // content has been set.
            window.requestFeature(1);
            window.setContentView(this.container);
        }
        this.setSize(this.width, -2);
    }

    public final void setSize(int width, int height) {
        // Widths of -1 and 0 both become the screen width, and a height of 0 becomes -2 (wrap).
        // For example, setSize(0, 0) gives (screen width, -2), and setSize(300, 0) gives (300,
        // -2).
        if (width == -1) {
            width = this.width;
        }
        if (width == 0) {
            if (height == 0) {
                width = this.width;
                height = -2;
            } else {
                width = this.width;
            }
        } else if (height == 0) {
            height = -2;
        }
        String.format("will set dialog width/height to: %s/%s", width, height);
        // The container's existing layout params are edited in place. New ones are made only when
        // it has none.
        ViewGroup.LayoutParams params = this.container.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        this.container.setLayoutParams(params);
    }

    public final void show() {
        // shown is never cleared, so createContentView runs at most once per instance and later
        // calls only reshow the dialog.
        if (this.shown) {
            this.dialog.show();
        } else {
            final V v = this.createContentView();
            // Clearing the container first keeps it to a single child.
            this.container.removeAllViews();
            this.container.addView(v);
            this.shown = true;
            this.dialog.show();
        }
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the key-down of back dismisses. Returning false leaves the event unconsumed, so the
        // dialog's own key handling still runs.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                this.dismiss();
            }
        }
        return false;
    }

    public final void dismiss() {
        dialog.dismiss();
    }

    public Context getContext() {
        return this.dialog.getContext();
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.dismiss();
    }

    public abstract V createContentView();
}
