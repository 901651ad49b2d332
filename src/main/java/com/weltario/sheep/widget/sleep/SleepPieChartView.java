/*
 * Draws a donut chart of four counts (good, normal, poor, empty) as coloured wedges. setData
 * stores the counts and requests a redraw. onDraw then fits a square into the padded area and
 * draws each count above zero as a wedge sized by its share of the total. A white disc covers the
 * centre.
 */
package com.weltario.sheep.widget.sleep;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class SleepPieChartView extends View {
    private static final int COLOR_GOOD = Color.parseColor("#4A8CFF");
    private static final int COLOR_NORMAL = Color.parseColor("#46D3A3");
    private static final int COLOR_POOR = Color.parseColor("#F5A623");
    private static final int COLOR_EMPTY = Color.parseColor("#DFE2EA");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    private int good = 0;
    private int normal = 0;
    private int poor = 0;
    private int empty = 0;

    public SleepPieChartView(Context context) { super(context); init(); }
    public SleepPieChartView(Context context, @Nullable AttributeSet attrs) { super(context, attrs); init(); }
    public SleepPieChartView(Context context, @Nullable AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); init(); }

    private void init() {
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Values are not checked. The next draw divides each one by their sum, so only their ratios
     * matter.
     */
    public void setData(int good, int normal, int poor, int empty) {
        this.good = good;
        this.normal = normal;
        this.poor = poor;
        this.empty = empty;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int total = good + normal + poor + empty;
        float paddingLeft = getPaddingLeft();
        float paddingTop = getPaddingTop();
        float paddingRight = getPaddingRight();
        float paddingBottom = getPaddingBottom();
        float w = getWidth() - paddingLeft - paddingRight;
        float h = getHeight() - paddingTop - paddingBottom;
        // Using the shorter side keeps the chart round and centred in the padded area.
        float size = Math.min(w, h);
        float cx = paddingLeft + w / 2f;
        float cy = paddingTop + h / 2f;
        float radius = size / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        // With no counts there is nothing to divide by, so the method draws one grey disc and
        // returns.
        if (total <= 0) {
            paint.setColor(COLOR_EMPTY);
            canvas.drawArc(oval, 0, 360, true, paint);
            // inner hole
            paint.setColor(Color.WHITE);
            // The hole's diameter is a fifth of the chart size. The clamp keeps the radius at zero
            // when padding exceeds the view.
            canvas.drawCircle(cx, cy, Math.max(size * 0.2f / 2f, 0f), paint);
            return;
        }

        // Canvas angles start at three o'clock and grow clockwise, so -90 puts the first wedge at
        // twelve.
        float start = -90f;
        // good
        paint.setColor(COLOR_GOOD);
        if (good > 0) {
            // With good 2, normal 1, poor 1 and empty 0, the total is 4. Good sweeps 180 degrees
            // from -90 to 90, then normal covers 90 to 180 and poor covers 180 to 270.
            float sweep = 360f * good / total;
            canvas.drawArc(oval, start, sweep, true, paint);
            start += sweep;
        }
        // normal
        paint.setColor(COLOR_NORMAL);
        if (normal > 0) {
            float sweep = 360f * normal / total;
            canvas.drawArc(oval, start, sweep, true, paint);
            start += sweep;
        }
        // poor
        paint.setColor(COLOR_POOR);
        if (poor > 0) {
            float sweep = 360f * poor / total;
            canvas.drawArc(oval, start, sweep, true, paint);
            start += sweep;
        }
        // empty
        paint.setColor(COLOR_EMPTY);
        if (empty > 0) {
            float sweep = 360f * empty / total;
            canvas.drawArc(oval, start, sweep, true, paint);
        }

        // inner hole to make donut
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, Math.max(size * 0.2f / 2f, 0f), paint);
    }
}
