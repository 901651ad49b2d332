/*
 * Rating-bar view that draws a row of empty star images and paints a partial fill over them
 * according to a score. init reads the size, spacing, count and images from XML attributes and
 * prepares a paint whose shader is the fill bitmap. onTouchEvent turns the touch x position into a
 * score. setStarMark rounds that score, notifies the listener and redraws. onDraw lays the empty
 * stars out left to right and then covers whole and partial stars with the fill.
 */
package cn.valbefen.androidlib.utils.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import cn.valbefen.androidlib.R;
import cn.valbefen.androidlib.utils.system.L;

/**
 * @describe 星星打分控件
 */
public class StarBarView extends View {
    private Drawable starEmptyDrawable;//空星星实例
    private Bitmap starFillBitmap;//满星星实例
    private int starDistance = 2;//星星间距
    private int starSize;//星星大小
    private int starCount = 5;//星星总数
    private float starMark = 0;//星星打分
    private Paint paint;//绘图工具
    private OnStarChangeListener onStarChangeListener;//监听星星变化
    private boolean integerMark = false;//是否只能以整数的分数为单位

    public StarBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);//获取自定义属性
    }

    public StarBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);//获取自定义属性
    }

    /**
     * DP转换PX
     */
    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * SP转换PX
     */
    private int sp2px(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    /**
     * drawable转bitmap
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        if (drawable != null) {
            bitmap = Bitmap.createBitmap(starSize, starSize, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, starSize, starSize);
            drawable.draw(canvas);
        }
        return bitmap;
    }

    /**
     * 获取自定义属性
     */
    private void init(Context context, AttributeSet attrs) {
        // Making the view clickable makes super.onTouchEvent return true, so the view keeps
        // receiving the move events of a drag.
        setClickable(true);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.StarBarView);
        // Values read here replace the field initialisers, so the effective default spacing is
        // 5dp, not 2.
        starDistance = (int) array.getDimension(R.styleable.StarBarView_starDistance, dp2px(5));
        starSize = (int) array.getDimension(R.styleable.StarBarView_starSize, dp2px(10));
        L.d("星星大小" + starSize);
        starCount = array.getInteger(R.styleable.StarBarView_starCount, 5);
        starEmptyDrawable = array.getDrawable(R.styleable.StarBarView_starEmpty);
        starFillBitmap = drawableToBitmap(array.getDrawable(R.styleable.StarBarView_starFill));
        array.recycle();

        if (starEmptyDrawable == null)
            starEmptyDrawable = getResources().getDrawable(R.drawable.star_empty_ic);

        if (starFillBitmap == null)
            starFillBitmap = drawableToBitmap(getResources().getDrawable(R.drawable.star_full_ic));

        paint = new Paint();
        paint.setAntiAlias(true);
        // The shader follows the canvas matrix, so onDraw translates the canvas for each star
        // instead of offsetting the rectangle, which keeps the fill bitmap lined up with each
        // star's origin.
        paint.setShader(new BitmapShader(starFillBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (starFillBitmap == null || starEmptyDrawable == null)//如果图片为空, 直接返回
            return;

        for (int i = 0; i < starCount; i++) {//画出空星星
            // Star i starts at (starDistance + starSize) * i; for example, size 30 and distance 5
            // give x = 0, 35, 70 and so on.
            starEmptyDrawable.setBounds((starDistance + starSize) * i, 0, (starDistance + starSize) * i + starSize, starSize);
            starEmptyDrawable.draw(canvas);
        }

        // For scores above one, the first star is filled, then the remaining whole stars, then the
        // fractional one. For 2.5, stars one and two are full and half of star three is painted.
        if (starMark > 1) {//星星数代表有几颗整星
            canvas.drawRect(0, 0, starSize, starSize, paint);

            // A whole score such as 3.0 fills stars one to three and returns, so no partial star
            // is drawn.
            if (starMark - (int) starMark == 0) {//星星数是否以整数为结尾
                for (int i = 1; i < starMark; i++) {
                    canvas.translate(starDistance + starSize, 0);
                    canvas.drawRect(0, 0, starSize, starSize, paint);
                }

                return;
            }

            for (int i = 1; i < starMark - 1; i++) {
                canvas.translate(starDistance + starSize, 0);
                canvas.drawRect(0, 0, starSize, starSize, paint);//画整星
            }

            // The fractional part is converted to tenths. A fraction of 0.5 gives round = 5, and
            // the last rectangle then spans 5/10 of starSize.
            int round = Math.round((starMark - (int) starMark) * 10);
            canvas.translate(starDistance + starSize, 0);
            canvas.drawRect(0, 0, (1.0f * round / 10 * starSize), starSize, paint);//画不完整的星
        } else {
            // This covers scores from 0 to 1: 0 paints nothing, 0.6 paints 60% of the first star,
            // and 1 paints all of it.
            canvas.drawRect(0, 0, starMark * starSize, starSize, paint);//画不完整的星
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width is the stars plus the gaps between them, ignoring the measure specs: 5 stars
        // of 30 with gaps of 5 give 150 + 20 = 170.
        setMeasuredDimension(starSize * starCount + starDistance * (starCount - 1), starSize);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int moveMark = (int) event.getX();
        if (moveMark < 0) moveMark = 0;
        // x is clamped to the measured width, so the score stays within 0 to starCount.
        if (moveMark > getMeasuredWidth()) moveMark = getMeasuredWidth();

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE://监听滑动
                // Each star gets an equal share of the width including the gaps; with width 250
                // and 5 stars, x = 120 gives 120 / 50 = 2.4.
                setStarMark(moveMark * 1.0f / (getMeasuredWidth() * 1.0f / starCount));//分数为整长
                break;
            case MotionEvent.ACTION_DOWN://监听点击
                setStarMark(moveMark * 1.0f / (getMeasuredWidth() * 1.0f / starCount));//分数为整长
                break;
        }

        invalidate();
        return super.onTouchEvent(event);
    }

    /**
     * 用于外部设置分数
     */
    public void setStarMark(float starMark) {
        if (integerMark) {
            // In integer mode the score is rounded up, so 2.4 becomes 3 and any touch past the
            // left edge selects at least one star.
            this.starMark = (int) Math.ceil(starMark);
        } else {
            // Otherwise the score is rounded to one decimal, for example 2.37 becomes 24 tenths,
            // which is 2.4.
            int round = Math.round(10 * starMark);
            this.starMark = 1.0f * round / 10;//保留一位小数
        }

        // The listener is called on every set, even when the score is unchanged.
        if (onStarChangeListener != null) onStarChangeListener.onStarChange(this.starMark);
        invalidate();
    }

    /**
     * 用于外部获取分数
     */
    public float getStarMark() {
        return starMark;
    }

    /**
     * 用于外部设置是否只能以整数为分数
     */
    public void setIntegerMark(boolean integerMark) {
        this.integerMark = integerMark;
    }

    /**
     * 星星分数改变监听器
     */
    public interface OnStarChangeListener {
        void onStarChange(float mark);
    }

    /**
     * 设置星星分数改变监听器
     */
    public void setOnStarChangeListener(OnStarChangeListener onStarChangeListener) {
        this.onStarChangeListener = onStarChangeListener;
    }
}
