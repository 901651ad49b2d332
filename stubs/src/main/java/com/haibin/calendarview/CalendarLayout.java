/* Stand-in for haibin CalendarView (not served here): only the members this app calls. */
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Vertical holder of a CalendarView and the content under it. Expanded, the calendar shows the
 * whole month; shrunk, only the week of the selected day.
 */
public class CalendarLayout extends LinearLayout {
    private boolean expand = true;

    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public boolean isExpand() {
        return expand;
    }

    public boolean expand() {
        return setExpand(true);
    }

    public boolean shrink() {
        return setExpand(false);
    }

    /**
     * Switches at once in this stub; the library's CalendarLayout animates the change.
     */
    private boolean setExpand(boolean value) {
        if (expand == value) return false;
        expand = value;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CalendarView) {
                CalendarView calendarView = (CalendarView) getChildAt(i);
                calendarView.weekMode = !value;
                calendarView.requestLayout();
                calendarView.invalidate();
            }
        }
        return true;
    }
}
