/*
 * ImageView that clips its image either to a rounded rectangle or, when the radius is not
 * positive, to a circle centred in the view. An optional border stroke then follows the same
 * shape. Radius, border width and border colour come from XML attributes, and setRadius can switch
 * the mode later. The clip uses the full view bounds while the border follows a rect inset by half
 * its width. As a result the image reaches the edges and the border sits on top of it.
 */
package cn.valbefen.androidlib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import cn.valbefen.androidlib.R;

/**
 * ImageView with rounded corners of yl_radius; without a radius it shows the image as a circle.
 * yl_borderWidth and yl_borderColor draw an outline along the same shape.
 */
public class YLCircleImageView extends AppCompatImageView {

    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mRadius;
    private int mBorderWidth;

    public YLCircleImageView(Context context) {
        this(context, null);
    }

    public YLCircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YLCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.YLCircleImageView, defStyleAttr, 0);
        // Radius keeps fractional pixels, while border width is rounded to whole pixels; both
        // default to 0, which means circle mode and no border.
        mRadius = a.getDimension(R.styleable.YLCircleImageView_yl_radius, 0);
        mBorderWidth = a.getDimensionPixelSize(R.styleable.YLCircleImageView_yl_borderWidth, 0);
        mBorderPaint.setColor(a.getColor(R.styleable.YLCircleImageView_yl_borderColor, Color.WHITE));
        a.recycle();
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mBorderWidth);
    }

    /**
     * Corner radius in px; 0 gives a circle.
     */
    public void setRadius(float radius) {
        mRadius = radius;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // A stroke is centred on its path, so insetting by half its width keeps it inside the
        // view: width 6 on a 100x80 view gives a rect from (3, 3) to (97, 77).
        float inset = mBorderWidth / 2f;
        mRect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // Zero or negative radius both choose circle mode: 100x80 gives radius 40.
        float radius = mRadius > 0 ? mRadius : Math.min(getWidth(), getHeight()) / 2f;
        mClipPath.reset();
        if (mRadius > 0) {
            // The clip spans the full view, not the inset rect, so the image is not pulled in by
            // the border width.
            mClipPath.addRoundRect(0, 0, getWidth(), getHeight(), radius, radius, Path.Direction.CW);
        } else {
            mClipPath.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        }
        // Restored before the border is drawn so the stroke is not clipped.
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if (mBorderWidth > 0) {
            if (mRadius > 0) {
                // The rounded border reuses the clip radius but on the inset rect.
                canvas.drawRoundRect(mRect, radius, radius, mBorderPaint);
            } else {
                // Circle mode pulls the ring in by half its width, as the rect inset does for
                // rounded mode.
                canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - inset, mBorderPaint);
            }
        }
    }
}
