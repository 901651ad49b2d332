/*
 * An image view that draws the image, then a thin stroked arc across the top of its bounds, and
 * sets a fixed background drawable.
 */
package cn.valbefen.androidlib.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import cn.valbefen.androidlib.R;

import com.scwang.smartrefresh.layout.util.DensityUtil;

public class StrokeImageView extends AppCompatImageView {

    public StrokeImageView(Context context) {
        super(context);
    }

    @SuppressLint("NewApi")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Runs on every draw, so a background set elsewhere is replaced on the next frame.
        setBackground(getContext().getDrawable(R.drawable.shape_home_nav_circle_bg));
        int width = getWidth();
        int height = getHeight();
        RectF rectF = new RectF(0, 0, width, height);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);//空心的
        paint.setStrokeWidth(DensityUtil.dp2px(1));
        paint.setColor(getContext().getResources().getColor(R.color.common_color_F6F6F6));
        // Angles run clockwise from 3 o'clock, so starting at 185° and sweeping 170° covers the
        // top half and leaves a 5° gap at each side; the oval fills the view, so the arc is
        // circular only when width equals height.
        canvas.drawArc(rectF, 185, 170, false, paint);//画弧线
        canvas.restore();
    }

    public StrokeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StrokeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
