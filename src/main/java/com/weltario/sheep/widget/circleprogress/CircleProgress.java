/*
 * Draws a ring progress indicator: a full background ring and a round-capped arc sweeping value /
 * maxValue of 360 degrees. Both setters only store the number and call invalidate, so onDraw works
 * out the size, centre and sweep again from the current width, height and padding on every draw.
 * Both paints use the same stroke width, so the arc lies exactly on the ring.
 */
package com.weltario.sheep.widget.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 圆环进度：底环 + 按 value / maxValue 扫过的进度弧，从十二点方向顺时针。
 */
public class CircleProgress extends View {

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    private float maxValue = 100f;
    private float value = 0f;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Six dp turned into pixels, so at density 3 the ring is 18 px thick.
        float stroke = 6 * getResources().getDisplayMetrics().density;
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(stroke);
        bgPaint.setColor(Color.parseColor("#33FFFFFF"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.parseColor("#F5C04A"));
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    /** 超出 [0, maxValue] 的值按边界绘制 */
    public void setValue(float value) {
        this.value = value;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so the radius is pulled in by half the stroke or the
        // outer edge would be clipped at the content bounds.
        float half = bgPaint.getStrokeWidth() / 2f;
        // The smaller content side sets the diameter, so in a 300 by 200 content area the ring is
        // 200 across and centred horizontally.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = size / 2f - half;
        // If padding or the stroke leaves no room, nothing is drawn at all, not even the
        // background ring.
        if (radius <= 0) {
            return;
        }
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(oval, 0, 360, false, bgPaint);
        // The ratio is clamped to 0..1, and a maxValue of 0 or less gives 0 without dividing;
        // value 25 of 100 gives 0.25, a 90 degree sweep, and value 150 of 100 gives a full circle.
        float ratio = maxValue > 0 ? Math.max(0f, Math.min(1f, value / maxValue)) : 0f;
        if (ratio > 0) {
            // On an Android canvas 0 degrees points to three o'clock and angles grow clockwise, so
            // -90 starts the arc at twelve o'clock.
            canvas.drawArc(oval, -90, 360 * ratio, false, arcPaint);
        }
    }
}
