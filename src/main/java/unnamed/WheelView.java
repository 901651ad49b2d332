/*
 * A view that keeps its scroll position in scrollPx, where item i is in the middle at i *
 * itemHeight(). Drags change that position directly. Flings and settles run the OverScroller, and
 * computeScroll feeds the scroller's Y back in. Every change goes through scrollToPx, which clamps
 * the position, derives currentIndex and reports index changes. The flinging and settling flags
 * chain the animations: when a fling ends, a settle starts, and when the settle ends, onSettled is
 * called. onDraw places the rows around the current position, using the pixels past the nearest
 * row above it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of text items: the item in the middle row is the selected one. Dragging and
 * flinging scroll it; it always comes to rest on an item. Built and set up by {@link OptionPicker}.
 */
public final class WheelView extends View {

    /** Told when the middle item changes while scrolling, and when the wheel comes to rest. */
    public interface OnWheelChangeListener {
        /**
         * Called from scrollToPx whenever the rounded index changes during a drag, fling or
         * settle.
         */
        void onWheeled(int index);

        /**
         * Called from computeScroll once a settle animation has finished.
         */
        void onSettled(int index);
    }

    private final List<String> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Drives both the fling and the settle; its current Y becomes scrollPx.
     */
    private final OverScroller scroller;
    /**
     * How far a finger must move before the gesture counts as a drag.
     */
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    /**
     * Obtained on the first touch event and recycled on up or cancel.
     */
    private VelocityTracker velocityTracker;
    private OnWheelChangeListener listener;

    /** Rows shown above and below the middle one. */
    int offset = 2;
    /**
     * When set, indexes wrap around and the scroll position is never clamped.
     */
    boolean cyclic;
    float textSizePx;
    /** Row height as a multiple of the text size. */
    float spacing = 2.5f;
    int selectedColor = Color.BLACK;
    int normalColor = 0xFF999999;
    int dividerColor = 0xFFDDDDDD;
    boolean lineVisible = true;
    boolean curtainVisible;
    /**
     * The curtain is always drawn at alpha 0x33, whatever alpha this color has.
     */
    int curtainColor = 0xFFDDDDDD;
    /** Text drawn after the middle item, e.g. a unit; null or empty for none. */
    String label;
    /** Rows away from the middle are drawn smaller and fainter. */
    boolean curved;
    /** The middle item is drawn bold. */
    boolean boldSelected;
    /** Items that are a single digit are drawn with a leading zero. */
    boolean zeroPadded;

    /** Scroll position in pixels: item i is in the middle at i * itemHeight. */
    private float scrollPx;
    /**
     * Kept in step with scrollPx through indexAt.
     */
    private int currentIndex;
    /**
     * Updated only once dragging starts, so the slop is measured from the down position.
     */
    private float lastTouchY;
    private boolean dragging;
    private boolean flinging;
    private boolean settling;

    public WheelView(Context context) {
        super(context);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        // The default text size is 16 scaled pixels.
        textSizePx = 16 * getResources().getDisplayMetrics().scaledDensity;
    }

    void setItems(List<String> newItems) {
        items.clear();
        items.addAll(newItems);
        // Keeps the old selection if it is still in range, otherwise the last item. For example,
        // index 7 with 5 new items becomes 4. With no items, index 0 is out of range and is
        // ignored.
        setSelectedIndex(Math.min(currentIndex, Math.max(0, items.size() - 1)));
    }

    void setOnWheelChangeListener(OnWheelChangeListener listener) {
        this.listener = listener;
    }

    /** Puts the item at index in the middle without telling the listener; other indexes are ignored. */
    void setSelectedIndex(int index) {
        if (index < 0 || index >= items.size()) {
            return;
        }
        // Stops any running fling or settle so it cannot move the wheel off the new index.
        scroller.forceFinished(true);
        currentIndex = index;
        // For example, index 3 with 40 px rows gives 120.
        scrollPx = index * itemHeight();
        invalidate();
    }

    int getSelectedIndex() {
        return currentIndex;
    }

    private int itemHeight() {
        // At least 1, so the divisions by the row height never divide by zero. For example, text
        // size 48 times spacing 2.5 gives 120.
        return Math.max(1, Math.round(textSizePx * spacing));
    }

    private int indexAt(float px) {
        int size = items.size();
        if (size == 0) {
            return 0;
        }
        // Rounds to the nearest row. With 40 px rows, 59 gives 1 and 60 gives 2.
        int index = Math.round(px / itemHeight());
        if (cyclic) {
            // The double modulo keeps the result non-negative. For example, -1 with 5 items gives
            // 4.
            return ((index % size) + size) % size;
        }
        return Math.max(0, Math.min(size - 1, index));
    }

    private float clamp(float px) {
        if (cyclic || items.isEmpty()) {
            return px;
        }
        // With 5 items and 40 px rows, the position stays between 0 and 160.
        return Math.max(0, Math.min((items.size() - 1) * itemHeight(), px));
    }

    private void scrollToPx(float px) {
        scrollPx = clamp(px);
        int index = indexAt(scrollPx);
        if (index != currentIndex) {
            currentIndex = index;
            if (listener != null) {
                listener.onWheeled(index);
            }
        }
        invalidate();
    }

    private String textOf(int index) {
        String text = items.get(index);
        // For example, "7" is drawn as "07" and "12" is unchanged.
        if (zeroPadded && text.length() == 1 && Character.isDigit(text.charAt(0))) {
            return "0" + text;
        }
        return text;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setTextSize(textSizePx);
        float widest = 0;
        for (int i = 0; i < items.size(); i++) {
            widest = Math.max(widest, paint.measureText(textOf(i)));
        }
        if (label != null && !label.isEmpty()) {
            paint.setTextSize(textSizePx * 0.7f);
            // Adds one text size of gap plus the label's width at 0.7 of the text size.
            widest += textSizePx + paint.measureText(label);
        }
        // Leaves a margin of one text size on each side.
        int width = (int) widest + getPaddingLeft() + getPaddingRight() + 2 * Math.round(textSizePx);
        // Shows 2 * offset + 1 rows; for example, offset 2 gives 5 rows.
        int height = itemHeight() * (2 * offset + 1) + getPaddingTop() + getPaddingBottom();
        // resolveSize fits the wanted size to the parent's constraints.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = items.size();
        int itemHeight = itemHeight();
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // These bounds are the middle row's band, where the curtain and dividers go.
        float top = centerY - itemHeight / 2f;
        float bottom = centerY + itemHeight / 2f;

        if (curtainVisible) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(curtainColor);
            // setAlpha after setColor replaces the color's own alpha.
            paint.setAlpha(0x33);
            canvas.drawRect(0, top, getWidth(), bottom, paint);
        }
        if (lineVisible) {
            paint.setColor(dividerColor);
            // At least 1 px, otherwise one density unit.
            paint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
            canvas.drawLine(0, top, getWidth(), top, paint);
            canvas.drawLine(0, bottom, getWidth(), bottom, paint);
        }
        if (size == 0) {
            return;
        }

        paint.setTextAlign(Paint.Align.CENTER);
        // floor rather than a cast, so negative positions in cyclic mode round down. For example,
        // with 40 px rows, 100 gives base 2 and fraction 20, and -10 gives base -1 and fraction
        // 30.
        int base = (int) Math.floor(scrollPx / itemHeight);
        float fraction = scrollPx - base * itemHeight;
        // One extra row on each side so partly visible edge rows are drawn while scrolling.
        for (int k = -offset - 1; k <= offset + 1; k++) {
            int index = base + k;
            if (cyclic) {
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            // Row k sits k rows below the middle, shifted up by fraction. For example, k 0 with
            // fraction 20 is drawn at centerY - 20.
            float y = centerY + k * itemHeight - fraction;
            float distance = Math.abs(y - centerY);
            // The row within half a row of the center gets the selected style.
            boolean middle = distance < itemHeight / 2f;
            float scale = 1f;
            int alpha = 0xFF;
            if (curved) {
                // ratio runs from 0 at the center to 1 at offset + 1 rows away. At 1, the scale is
                // 0.7 and the alpha is 102.
                float ratio = Math.min(1f, distance / (itemHeight * (offset + 1)));
                scale = 1f - 0.3f * ratio;
                alpha = (int) (0xFF * (1f - 0.6f * ratio));
            }
            paint.setTextSize(textSizePx * scale);
            paint.setColor(middle ? selectedColor : normalColor);
            // Uses the lower of the curve's alpha and the color's own alpha.
            paint.setAlpha(Math.min(alpha, Color.alpha(middle ? selectedColor : normalColor)));
            paint.setTypeface(middle && boldSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // Centers the text vertically on y: ascent is negative and descent positive.
            float baseline = y - (metrics.ascent + metrics.descent) / 2f;
            String text = textOf(index);
            canvas.drawText(text, centerX, baseline, paint);
            if (middle && label != null && !label.isEmpty()) {
                // Measured at the middle item's size, before the paint switches to the label's
                // size.
                float textWidth = paint.measureText(text);
                paint.setTextAlign(Paint.Align.LEFT);
                paint.setTextSize(textSizePx * 0.7f);
                paint.setTypeface(Typeface.DEFAULT);
                canvas.drawText(label, centerX + textWidth / 2f + textSizePx / 3f, baseline, paint);
                // Restores center alignment for the rows that follow. Size and typeface are set
                // again at the top of each pass.
                paint.setTextAlign(Paint.Align.CENTER);
            }
        }
        // The paint is shared, so the typeface is reset to leave onMeasure measuring with the
        // default.
        paint.setTypeface(Typeface.DEFAULT);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false declines the gesture, so no further events arrive for it.
        if (!isEnabled() || items.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        // Every event is added so the velocity covers the whole gesture.
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch stops any animation and clears the flags, so computeScroll neither
                // settles nor reports.
                scroller.forceFinished(true);
                settling = false;
                flinging = false;
                dragging = false;
                lastTouchY = event.getY();
                // Keeps parent views from taking over the gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE: {
                // A finger moving up gives a positive dy, which brings later items to the middle.
                float dy = lastTouchY - event.getY();
                if (!dragging && Math.abs(dy) < touchSlop) {
                    return true;
                }
                dragging = true;
                lastTouchY = event.getY();
                scrollToPx(scrollPx + dy);
                return true;
            }
            case MotionEvent.ACTION_UP: {
                // Velocity in pixels per second, capped at the system maximum.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float velocity = velocityTracker.getYVelocity();
                recycleTracker();
                if (!dragging) {
                    // A tap on a row above or below the middle one turns the wheel to it.
                    float rows = (event.getY() - getHeight() / 2f) / itemHeight();
                    // For example, a 200 px view with 40 px rows and a tap at y 180 gives rows =
                    // 2, so the wheel turns two rows down; settleTo clamps the target.
                    settleTo(scrollPx + Math.round(rows) * itemHeight());
                } else if (Math.abs(velocity) > minFlingVelocity) {
                    // In cyclic mode the bounds are so far away that the fling is practically
                    // unbounded.
                    int minY = cyclic ? Integer.MIN_VALUE / 2 : 0;
                    int maxY = cyclic ? Integer.MAX_VALUE / 2 : (items.size() - 1) * itemHeight();
                    // The velocity is negated because an upward finger raises the scroll position.
                    scroller.fling(0, Math.round(scrollPx), 0, Math.round(-velocity), 0, 0, minY, maxY);
                    // Lets computeScroll settle on a row when the fling stops.
                    flinging = true;
                    postInvalidateOnAnimation();
                } else {
                    settleTo(scrollPx);
                }
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                recycleTracker();
                // A cancelled gesture still comes to rest on the nearest row.
                settleTo(scrollPx);
                return true;
            default:
                return true;
        }
    }

    private void recycleTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /** Scrolls to the row nearest to px and tells the listener once it is there. */
    private void settleTo(float px) {
        int itemHeight = itemHeight();
        // Rounds to the nearest row, then clamps. For example, 130 with 40 px rows gives 120.
        int target = Math.round(clamp(Math.round(px / itemHeight) * (float) itemHeight));
        // Makes computeScroll report onSettled once this animation ends.
        settling = true;
        // Animates over 200 ms from the current rounded position.
        scroller.startScroll(0, Math.round(scrollPx), 0, target - Math.round(scrollPx), 200);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // While an animation runs, each frame moves the wheel and asks for another frame.
        if (scroller.computeScrollOffset()) {
            scrollToPx(scroller.getCurrY());
            postInvalidateOnAnimation();
        } else if (flinging) {
            flinging = false;
            settleTo(scrollPx);
        } else if (settling) {
            // The flag is cleared first so onSettled is reported only once per settle.
            settling = false;
            if (listener != null) {
                listener.onSettled(currentIndex);
            }
        }
    }
}
