/* Stand-in for haibin CalendarView (not served here): only the members this app calls. */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A month grid (weeks start on Sunday) with today, the selected day and marked days. A horizontal
 * swipe pages to the next or previous month (a week when the CalendarLayout is shrunk), a vertical
 * swipe shrinks or expands the CalendarLayout, a tap picks a day. showYearSelectLayout shows the
 * twelve months of a year instead; a swipe there changes the year, a tap opens that month.
 */
public class CalendarView extends View {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private final int curYear, curMonth, curDay;
    private final float density = getResources().getDisplayMetrics().density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private int showYear, showMonth;
    private Calendar selected;
    private Map<String, Calendar> schemes = new HashMap<>();
    private boolean yearMode;
    private int yearModeYear;
    boolean weekMode;
    private float downX, downY;
    private OnCalendarSelectListener selectListener;
    private OnYearChangeListener yearChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    /**
     * The attrs go only to View here. The haibin library reads its own calendar attributes from
     * them (colours, heights, week bar and so on), which this stub ignores: it draws with the
     * fixed dp sizes and colours below.
     */
    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        java.util.Calendar now = java.util.Calendar.getInstance();
        curYear = now.get(java.util.Calendar.YEAR);
        curMonth = now.get(java.util.Calendar.MONTH) + 1;
        curDay = now.get(java.util.Calendar.DAY_OF_MONTH);
        showYear = curYear;
        showMonth = curMonth;
        selected = day(curYear, curMonth, curDay);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public int getCurDay() {
        return curDay;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearChangeListener = listener;
    }

    /** Marks days; the keys are the days' toString() ("yyyyMMdd"). */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes = schemeDates == null ? new HashMap<>() : new HashMap<>(schemeDates);
        selected.mergeScheme(schemes.get(selected.toString()));
        invalidate();
    }

    /** The days 1..n of the month on screen. */
    public List<Calendar> getCurrentMonthCalendars() {
        List<Calendar> list = new ArrayList<>();
        for (int d = 1, n = daysIn(showYear, showMonth); d <= n; d++) list.add(day(showYear, showMonth, d));
        return list;
    }

    public void scrollToCurrent() {
        yearMode = false;
        goTo(curYear, curMonth, curDay, false);
    }

    public void scrollToNext() {
        page(1);
    }

    public void scrollToPre() {
        page(-1);
    }

    public void showYearSelectLayout(int year) {
        yearMode = true;
        yearModeYear = year;
        requestLayout();
        invalidate();
    }

    private void page(int step) {
        if (yearMode) {
            yearModeYear += step;
            invalidate();
            if (yearChangeListener != null) yearChangeListener.onYearChange(yearModeYear);
        } else if (weekMode) {
            java.util.Calendar c = new java.util.GregorianCalendar(selected.getYear(), selected.getMonth() - 1, selected.getDay());
            c.add(java.util.Calendar.DAY_OF_MONTH, 7 * step);
            goTo(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1, c.get(java.util.Calendar.DAY_OF_MONTH), false);
        } else {
            int m = showMonth + step, y = showYear;
            if (m > 12) { m = 1; y++; }
            if (m < 1) { m = 12; y--; }
            // A paged-to month selects today when it holds today, else its first day.
            goTo(y, m, y == curYear && m == curMonth ? curDay : 1, false);
        }
    }

    private void goTo(int year, int month, int dayOfMonth, boolean isClick) {
        int oldYear = showYear;
        showYear = year;
        showMonth = month;
        selected = day(year, month, dayOfMonth);
        requestLayout();
        invalidate();
        if (year != oldYear && yearChangeListener != null) yearChangeListener.onYearChange(year);
        if (selectListener != null) selectListener.onCalendarSelect(selected, isClick);
    }

    private Calendar day(int year, int month, int dayOfMonth) {
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(dayOfMonth);
        c.mergeScheme(schemes.get(c.toString()));
        return c;
    }

    private static int daysIn(int year, int month) {
        return new java.util.GregorianCalendar(year, month - 1, 1).getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    /** Weekday column (0 = Sunday) of the first day of the shown month. */
    private int firstColumn() {
        return new java.util.GregorianCalendar(showYear, showMonth - 1, 1).get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    private int weekBarHeight() {
        return (int) (32 * density);
    }

    private int cellHeight() {
        return (int) (52 * density);
    }

    /** The grid row shown in week mode: the selected day's row. */
    private int selectedRow() {
        return (firstColumn() + selected.getDay() - 1) / 7;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rows = weekMode && !yearMode ? 1 : 6;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), weekBarHeight() + rows * cellHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = getWidth() / 7f;
        int top = weekBarHeight(), cellH = cellHeight();
        if (yearMode) {
            float w = getWidth() / 4f, h = (getHeight() - top) / 3f;
            paint.setColor(0xFF333333);
            paint.setTextSize(16 * density);
            canvas.drawText(yearModeYear + "年", getWidth() / 2f, top * 0.7f, paint);
            for (int m = 1; m <= 12; m++) {
                paint.setColor(yearModeYear == showYear && m == showMonth ? 0xFF3590FF : 0xFF333333);
                canvas.drawText(m + "月", w * ((m - 1) % 4) + w / 2, top + h * ((m - 1) / 4) + h / 2, paint);
            }
            return;
        }
        paint.setTextSize(13 * density);
        paint.setColor(0xFF999999);
        for (int i = 0; i < 7; i++) canvas.drawText(WEEK[i], cellW * i + cellW / 2, top * 0.65f, paint);
        int first = firstColumn(), n = daysIn(showYear, showMonth), skipRows = weekMode ? selectedRow() : 0;
        for (int d = 1; d <= n; d++) {
            int pos = first + d - 1, row = pos / 7 - skipRows;
            if (row < 0 || (weekMode && row > 0)) continue;
            float cx = cellW * (pos % 7) + cellW / 2, cy = top + row * cellH + cellH / 2f;
            Calendar c = day(showYear, showMonth, d);
            boolean isSelected = c.equals(selected), isToday = showYear == curYear && showMonth == curMonth && d == curDay;
            if (isSelected) {
                paint.setColor(0xFF3590FF);
                canvas.drawCircle(cx, cy, Math.min(cellW, cellH) * 0.42f, paint);
            }
            if (c.hasScheme()) {
                paint.setColor(c.getSchemeColor() != 0 ? c.getSchemeColor() : 0xFF40DB25);
                float r = 8 * density;
                canvas.drawCircle(cx + cellW * 0.3f, cy - cellH * 0.3f, r, paint);
                if (c.getScheme() != null) {
                    paint.setColor(0xFFFFFFFF);
                    paint.setTextSize(10 * density);
                    canvas.drawText(c.getScheme(), cx + cellW * 0.3f, cy - cellH * 0.3f + r * 0.4f, paint);
                }
            }
            paint.setTextSize(16 * density);
            paint.setColor(isSelected ? 0xFFFFFFFF : isToday ? 0xFF3590FF : 0xFF333333);
            canvas.drawText(String.valueOf(d), cx, cy, paint);
            paint.setTextSize(10 * density);
            paint.setColor(isSelected ? 0xFFFFFFFF : 0xFF999999);
            canvas.drawText(c.getLunar(), cx, cy + 13 * density, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX, dy = event.getY() - downY;
                if (Math.abs(dx) > 3 * touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    page(dx < 0 ? 1 : -1);
                } else if (Math.abs(dy) > 3 * touchSlop && !yearMode && getParent() instanceof CalendarLayout) {
                    if (dy < 0) ((CalendarLayout) getParent()).shrink();
                    else ((CalendarLayout) getParent()).expand();
                } else if (Math.abs(dx) <= touchSlop && Math.abs(dy) <= touchSlop) {
                    tap(event.getX(), event.getY());
                }
                return true;
        }
        return true;
    }

    private void tap(float x, float y) {
        int top = weekBarHeight();
        if (y < top) return;
        if (yearMode) {
            int col = (int) (x / (getWidth() / 4f)), row = (int) ((y - top) / ((getHeight() - top) / 3f));
            int month = Math.min(row, 2) * 4 + Math.min(col, 3) + 1;
            yearMode = false;
            goTo(yearModeYear, month, yearModeYear == curYear && month == curMonth ? curDay : 1, false);
            return;
        }
        int col = Math.min(6, (int) (x / (getWidth() / 7f)));
        int row = (int) ((y - top) / cellHeight()) + (weekMode ? selectedRow() : 0);
        int d = row * 7 + col - firstColumn() + 1;
        if (d >= 1 && d <= daysIn(showYear, showMonth)) goTo(showYear, showMonth, d, true);
    }

    public interface OnCalendarSelectListener {
        /**
         * This stub sets no selectable range, so it never calls onCalendarOutOfRange, unlike the
         * haibin library, which calls it when a day outside the configured range is chosen.
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }
}
