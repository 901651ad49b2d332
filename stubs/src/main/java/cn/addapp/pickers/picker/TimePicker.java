/* Stand-in for the addapp pickers library (not served here): only the members this app calls,
 * under the short names the app's code uses for them. */
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * A bottom dialog with an hour wheel (00-23) and a minute wheel (00-59), starting at the current
 * time; confirm hands the two-digit hour and minute to the listener.
 */
public class TimePicker {
    /** Title text size in sp. */
    public int w = 16;
    /** Text colour of the wheels' values (0 keeps the theme's). */
    public int E;

    private final Activity activity;
    private String title = "";
    private int titleColor = Color.BLACK;
    private boolean cycle;
    private int width;
    private int height;
    private OnTimePickListener listener;

    public TimePicker(Activity activity) {
        this.activity = activity;
    }

    /** Sets the title text. */
    public void h(String title) {
        this.title = title;
    }

    /** Sets the title and button text colour. */
    public void g(int color) {
        titleColor = color;
    }

    /** Lets the wheels wrap around (23 is followed by 00). */
    public void q() {
        cycle = true;
    }

    /** Sets the dialog size in px; 0 keeps the default (full width, content height). */
    public void c(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Sets the listener that confirm calls. */
    public void r(OnTimePickListener listener) {
        this.listener = listener;
    }

    /** Shows the picker. */
    public void d() {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Calendar now = Calendar.getInstance();
        NumberPicker hour = wheel(23, now.get(Calendar.HOUR_OF_DAY));
        NumberPicker minute = wheel(59, now.get(Calendar.MINUTE));

        LinearLayout bar = new LinearLayout(activity);
        TextView cancel = text("取消", 16);
        TextView titleView = text(title, w);
        TextView submit = text("确定", 16);
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) listener.onTimePicked(two(hour.getValue()), two(minute.getValue()));
        });

        LinearLayout wheels = new LinearLayout(activity);
        wheels.setGravity(Gravity.CENTER);
        wheels.addView(hour);
        wheels.addView(text(":", 18));
        wheels.addView(minute);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(bar);
        root.addView(wheels);
        dialog.setContentView(root);

        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT,
                height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    private NumberPicker wheel(int max, int value) {
        NumberPicker picker = new NumberPicker(activity);
        String[] labels = new String[max + 1];
        for (int i = 0; i <= max; i++) labels[i] = two(i);
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setDisplayedValues(labels);
        picker.setValue(value);
        picker.setWrapSelectorWheel(cycle);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        if (E != 0) picker.setTextColor(E);
        return picker;
    }

    private TextView text(String s, int sp) {
        TextView tv = new TextView(activity);
        tv.setText(s);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(titleColor);
        tv.setGravity(Gravity.CENTER);
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    private static String two(int n) {
        return String.format(Locale.US, "%02d", n);
    }

    public interface OnTimePickListener {
        void onTimePicked(String hour, String minute);
    }
}
