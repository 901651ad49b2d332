/*
 * Draws a circular step-progress ring: a gradient arc for the reached part, a background arc for
 * the rest, the current value and a fixed label in the middle, and a round badge near the arc's
 * end showing the integer max value. The constructor reads the CircleProgressBar attributes,
 * builds the paints, and starts an animation from 0 toward the initial value. onSizeChanged must
 * run before drawing looks right, because it sets the radius, center, arc bounds, text baselines
 * and gradient center. A ValueAnimator writes the 0–1 fraction into mPercent on each frame,
 * derives mValue from it unless the value has reached the max, and invalidates, so onDraw redraws
 * text and arcs from that shared state.
 */
package com.weltario.sheep.widget.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.weltario.sheep.R;
import com.weltario.sheep.utils.MiscUtil;

public class SportProgress extends View {

    private static final String TAG = SportProgress.class.getSimpleName();

    private RectF mRectF;                //圆弧的外接矩形区域
    private TextPaint mValuePaint;
    private TextPaint mHintPaint;
    private TextPaint mUnitPaint;
    private TextPaint mTargetValuePaint;
    private Paint mArcPaint;
    private Paint mBgArcPaint;
    private Paint mTargetBgArcPaint;
    private Paint mTargetEndBgArcPaint;

    private Context mContext;

    private boolean antiAlias; // 是否抗锯齿

    private CharSequence mHint;
    private int mHintColor; // 提示文字颜色
    private float mHintSize; // 提示文字大小

    private float mMaxValue; // 进度的最大值
    private float mValue; // 进度的当前值
    private int mPrecision; // 进度值得精度（小数点后位数）
    private String mPrecisionFormat; // 进度值显示格式(根据精度动态生成)

    private int mValueColor; // 数值文字颜色
    private float mValueSize; // 数值文字大小

    private float mStartAngle; // 进度的起始角度
    private float mSweepAngle; // 进度的扇形角度

    private float mArcWidth; // 圆弧的宽度（画笔的宽度）
    private int mBgArcColor; // 圆弧的背景颜色
    private int mBgTargetArcColor;
    private float mBgArcWidth; // 圆弧的背景宽度(比圆弧宽度宽，就可以显示内外环背景)

    private CharSequence mUnit; // 单位
    private int mUnitColor; // 单位文字颜色
    private float mUnitSize; // 单位文字大小

    /**
     * Three colors laid out by updateArcPaint at positions 0, sweep/360 and 1, so the middle color
     * falls at the arc's end.
     */
    private int[] mGradientColors = new int[]{Color.parseColor("#5BD4FF"), Color.parseColor("#3A90FF"), Color.parseColor("#5BD4FF")}; // 圆弧渐变色
    private SweepGradient mSweepGradient; // 扫描渐变

    private int mDefaultSize; // 控件默认大小

    private float mRadius; // 圆的半径
    private float mTargetRadius; // 圆的半径
    private Point mCenterPoint; // 圆心坐标

    // 以下是绘制中实时计算到的参数
    private float mUnitOffset; // 单位文字基线Y坐标
    private float mValueOffset; // 数值文字基线Y坐标
    private float mHintOffset; // 提示文字基线Y坐标

    // 相对圆弧半径的偏移百分比(0-0.5)
    private float mTextOffsetPercentInRadius; // 单位、提示文字相对圆弧半径的偏移百分比

    private ValueAnimator mAnimator; // 属性动画引用
    private long mAnimTime; // 属性动画时长

    // 值相关
    private float mPercent; // 当前百分比(取值0-1)

    public SportProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * The cast truncates toward zero, so 1.5 px becomes 1.
     */
    public static int dp2px(Context context, float dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, context.getResources().getDisplayMetrics());
    }

    // 当前值是否已达到或超过目标值
    private boolean isOutStep = false;

    private void drawArc(Canvas canvas) {
        canvas.save();
        // Share of the sweep already reached; for example, a 360° sweep at mPercent 0.25 gives
        // 90°.
        float currentSweeAngle = mSweepAngle * mPercent;
        updateArcPaint();
        // After this rotation, angle 0 of drawArc sits at mStartAngle. With the default 270°,
        // measured clockwise from 3 o'clock, the arc starts at 12 o'clock.
        canvas.rotate(mStartAngle, mCenterPoint.x, mCenterPoint.y); // 旋转一定角度,造成缺口
        // 以下是画圆弧
        canvas.drawArc(mRectF, currentSweeAngle, mSweepAngle - currentSweeAngle, false, mBgArcPaint); // 画背景圆弧(当前值未达到的弧)
        // The reached part starts at rotated angle 0 and uses the gradient shader set just above.
        // The shader is transformed by the rotated canvas, so the gradient starts where the arc
        // starts.
        canvas.drawArc(mRectF, 0, currentSweeAngle, false, mArcPaint); // 画当前值到达的弧
        canvas.restore();

        canvas.save();
        // Below full progress the badge uses the attribute color. At or above full it uses a fixed
        // blue and is nudged 4° further along.
        if (mPercent < 1) {
            float textWidth = mTargetValuePaint.measureText(String.valueOf((int) mMaxValue));
            textWidth = sp2px(mContext, 5) + textWidth;
            float valueSize = textWidth / 2;
            // Converts half the badge radius into degrees of arc. For example, valueSize 20 and
            // radius 200 give 20/1256.6·360 ≈ 5.73°, halved to ≈ 2.87°, so the badge center sits
            // about 2.87° before the arc's end.
            float size = (float) (valueSize / (mRadius * 6.28) * 360) / 2;
            float arcLineWidth = Math.max(mArcWidth, mBgArcWidth);
            // 以下计算圆心终点位置
            float dotCircleX = (float) ((mCenterPoint.x + (mRadius + arcLineWidth / 2) * Math.cos((float) Math.toRadians(mStartAngle + mSweepAngle - size))));
            float dotCircleY = (float) ((mCenterPoint.y + (mRadius + arcLineWidth / 2) * Math.sin((float) Math.toRadians(mStartAngle + mSweepAngle - size))));
            // 以下画圆心
            canvas.drawCircle(dotCircleX, dotCircleY, valueSize, mTargetBgArcPaint);

            // sp2px returns int, so /2 is integer division. At density 3, 5sp becomes 15 px and
            // shifts the baseline down 7 px to roughly center the number in the badge.
            canvas.drawText(String.valueOf((int) mMaxValue), dotCircleX, (dotCircleY + sp2px(mContext, 5) / 2), mTargetValuePaint);
        } else {
            float textWidth = mTargetValuePaint.measureText(String.valueOf((int) mMaxValue));
            textWidth = sp2px(mContext, 5) + textWidth;
            float valueSize = textWidth / 2;
            // Subtracting 4 can make size negative. For example, 2.87 − 4 = −1.13 moves the badge
            // 1.13° past the arc's end instead of before it.
            float size = ((float) (valueSize / (mRadius * 6.28) * 360) / 2) - 4;
            float arcLineWidth = Math.max(mArcWidth, mBgArcWidth);
            // 以下计算圆心终点位置
            float dotCircleX = (float) ((mCenterPoint.x + (mRadius + arcLineWidth / 2) * Math.cos((float) Math.toRadians(mStartAngle + mSweepAngle - size))));
            float dotCircleY = (float) ((mCenterPoint.y + (mRadius + arcLineWidth / 2) * Math.sin((float) Math.toRadians(mStartAngle + mSweepAngle - size))));
            // 以下画圆心
            canvas.drawCircle(dotCircleX, dotCircleY, valueSize, mTargetEndBgArcPaint);

            canvas.drawText(String.valueOf((int) mMaxValue), dotCircleX, (dotCircleY + sp2px(mContext, 5) / 2), mTargetValuePaint);
        }
        canvas.restore();
    }


    /**
     * 绘制文字
     *
     * @param canvas
     */
    private void drawText(Canvas canvas) {
        // mValue is formatted with the precision pattern and raised 5 dp above its computed
        // baseline.
        canvas.drawText(String.format(mPrecisionFormat, mValue), mCenterPoint.x, mValueOffset - dp2px(mContext, 5), mValuePaint);
        // The label is this literal string; mHint and mUnit are not drawn anywhere in onDraw.
        String count = "今日步数";
        canvas.drawText(count, mCenterPoint.x, mHintOffset - dp2px(mContext, 15), mHintPaint);
    }

    private void init(Context context, AttributeSet attr) {
        mContext = context;
        mDefaultSize = MiscUtil.dipToPx(context, 200); // 默认大小200dp

        // A placeholder animator; every startAnimator call replaces this reference with a new one.
        mAnimator = new ValueAnimator(); // 初始化属性动画
        mRectF = new RectF(); // 圆弧的外接矩形区域
        mCenterPoint = new Point(); // 圆心坐标

        initAttrs(attr); // 初始化属性值
        initPaint(); // 初始化画笔相关

        // mPercent is still 0 here, so the initial attribute value animates up from an empty ring.
        // Frames drawn before onSizeChanged use a center of (0,0).
        setValue(mValue); // 设置数值
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);
        antiAlias = typedArray.getBoolean(R.styleable.CircleProgressBar_cpb_anti_alias, true);

        mHint = typedArray.getString(R.styleable.CircleProgressBar_cpb_hint);
        mHintColor = typedArray.getColor(R.styleable.CircleProgressBar_cpb_hint_color, Color.BLACK);
        // getDimension returns the default unchanged, so these fallback sizes (15, 30) are raw
        // pixels, not dp or sp.
        mHintSize = typedArray.getDimension(R.styleable.CircleProgressBar_cpb_hint_size, 15);

        mValue = typedArray.getFloat(R.styleable.CircleProgressBar_cpb_value, 50f);
        mMaxValue = typedArray.getFloat(R.styleable.CircleProgressBar_cpb_max_value, 100f);
        mPrecision = typedArray.getInt(R.styleable.CircleProgressBar_cpb_precision, 0);
        mPrecisionFormat = MiscUtil.getPrecisionFormat(mPrecision); // 根据精度获取格式化字符串

        mValueColor = typedArray.getColor(R.styleable.CircleProgressBar_cpb_value_color, Color.BLACK);
        mValueSize = typedArray.getDimension(R.styleable.CircleProgressBar_cpb_value_size, 15);

        mUnit = typedArray.getString(R.styleable.CircleProgressBar_cpb_unit);
        mUnitColor = typedArray.getColor(R.styleable.CircleProgressBar_cpb_unit_color, Color.BLACK);
        mUnitSize = typedArray.getDimension(R.styleable.CircleProgressBar_cpb_unit_size, 30);

        mArcWidth = typedArray.getDimension(R.styleable.CircleProgressBar_cpb_arc_width, 15);
        mStartAngle = typedArray.getFloat(R.styleable.CircleProgressBar_cpb_start_angle, 270f); // 余弦0度的位置在3点钟方向，顺时针旋转
        mSweepAngle = typedArray.getFloat(R.styleable.CircleProgressBar_cpb_sweep_angle, 360f);
        mBgArcColor = typedArray.getColor(R.styleable.CircleProgressBar_cpb_bg_arc_color, Color.WHITE);
        mBgTargetArcColor = typedArray.getColor(R.styleable.CircleProgressBar_cpb_bg_target_color, Color.WHITE);
        mBgArcWidth = typedArray.getDimension(R.styleable.CircleProgressBar_cpb_bg_arc_width, 15);
        // With the default 0.33 and a radius of 285, the hint and unit baselines sit about 94 px
        // above and below the center.
        mTextOffsetPercentInRadius = typedArray.getFloat(R.styleable.CircleProgressBar_cpb_textOffsetPercentInRadius, 0.33f);

        // Read as int, so durations are limited to int range before being widened to long.
        mAnimTime = typedArray.getInt(R.styleable.CircleProgressBar_cpb_anim_time, 1000);
        // The TypedArray cannot be read after recycle, so every attribute must be fetched above
        // this line.
        typedArray.recycle();
    }

    private void initPaint() {
        mHintPaint = new TextPaint();
        // 设置抗锯齿
        mHintPaint.setAntiAlias(antiAlias);
        // 设置字体大小
        mHintPaint.setTextSize(mHintSize);
        // 设置字体颜色
        mHintPaint.setColor(mHintColor);
        // 设置字体加粗
        mHintPaint.setTypeface(Typeface.DEFAULT_BOLD);
        // 设置文本对齐方式
        mHintPaint.setTextAlign(Paint.Align.CENTER);

        mValuePaint = new TextPaint();
        mValuePaint.setAntiAlias(antiAlias);
        mValuePaint.setTextSize(mValueSize);
        mValuePaint.setColor(mValueColor);
        mValuePaint.setTypeface(Typeface.DEFAULT_BOLD);
        mValuePaint.setTextAlign(Paint.Align.CENTER);

        mUnitPaint = new TextPaint();
        mUnitPaint.setAntiAlias(antiAlias);
        mUnitPaint.setTextSize(mUnitSize);
        mUnitPaint.setColor(mUnitColor);
        mUnitPaint.setTextAlign(Paint.Align.CENTER);
        mUnitPaint.setTypeface(Typeface.DEFAULT_BOLD);

        mArcPaint = new Paint();
        mArcPaint.setAntiAlias(antiAlias);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(mArcWidth);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);

        mBgArcPaint = new Paint();
        mBgArcPaint.setAntiAlias(antiAlias);
        mBgArcPaint.setColor(mBgArcColor);
        mBgArcPaint.setStyle(Paint.Style.STROKE);
        mBgArcPaint.setStrokeWidth(mBgArcWidth);
        mBgArcPaint.setStrokeCap(Paint.Cap.ROUND);

        // No style is set, so the default FILL applies and the badge is drawn as a solid disc.
        mTargetBgArcPaint = new Paint();
        mTargetBgArcPaint.setAntiAlias(antiAlias);
        mTargetBgArcPaint.setColor(mBgTargetArcColor);

        mTargetEndBgArcPaint = new Paint();
        mTargetEndBgArcPaint.setAntiAlias(antiAlias);
        mTargetEndBgArcPaint.setColor(Color.parseColor("#4C79F9"));

        mTargetValuePaint = new TextPaint();
        mTargetValuePaint.setAntiAlias(antiAlias);
        // The badge's font size comes from the badge text width measured in drawArc, so changing
        // this also resizes the badge.
        mTargetValuePaint.setTextSize(sp2px(mContext, 6));
        mTargetValuePaint.setColor(Color.parseColor("#ACACAC"));
        mTargetValuePaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Truncates to int, like dp2px.
     */
    public static int sp2px(Context context, float spVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spVal, context.getResources().getDisplayMetrics());
    }


    /**
     * 执行属性动画
     *
     * @param start    开始值
     * @param end      结束值
     * @param animTime 动画时长
     */
    private void startAnimator(float start, float end, long animTime) {
        mAnimator = ValueAnimator.ofFloat(start, end);
        mAnimator.setDuration(animTime);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated value is the progress fraction, between the start and end passed in
                // (normally 0–1).
                mPercent = (float) animation.getAnimatedValue(); // 获取当前进度比例
                // When the value reached the max, mValue keeps the exact value given to setValue.
                // With max 100 and setValue(150), the arc stops full and the text shows 150.
                if (!isOutStep)
                    mValue = mPercent * mMaxValue;
                invalidate();
            }
        });
        mAnimator.start();
    }

    /**
     * 更新画笔的渐变
     */
    private void updateArcPaint() {
        float[] position = new float[3]; // 渐变位置
        position[0] = 0f; // 起始角度的位置为渐变起始点
        // With a 360° sweep this is 1, so the last two colors share position 1. With a 270° sweep
        // the middle color lands at 0.75.
        position[1] = mSweepAngle / 360; // 扫过角度占整圆的比例
        position[2] = 1f; // 最后的位置为渐变结束点

        // Uses the current center, so this must be rebuilt after onSizeChanged moves it. drawArc
        // calls this on every frame, allocating a new gradient each time.
        mSweepGradient = new SweepGradient(mCenterPoint.x, mCenterPoint.y, mGradientColors, position); // 渐变效果初始化
        mArcPaint.setShader(mSweepGradient);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Text is drawn first, so the arcs and badge paint over it where they overlap.
        drawText(canvas);
        drawArc(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size;
        // 测量宽
        size = MiscUtil.measure(widthMeasureSpec, mDefaultSize);
        int width = size;
        // 测量高
        size = MiscUtil.measure(heightMeasureSpec, mDefaultSize);
        int height = size;
        // 设置控件的宽高
        setMeasuredDimension(width, height);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.d(TAG, "onSizeChanged: w = " + w + "; h = " + h + "; oldw = " + oldw + "; oldh = " + oldh);
        // The thicker of the two strokes sets the margin, so neither stroke is clipped at the view
        // edge.
        float arcLineWidth = Math.max(mArcWidth, mBgArcWidth);
        // 根据View的尺寸,确定圆弧的半径
        mRadius = Math.min(
                w - getPaddingLeft() - getPaddingRight() - (int) arcLineWidth * 2,
                h - getPaddingTop() - getPaddingBottom() - (int) arcLineWidth * 2
        ) / 2;

        // 以下的变化考虑了:高宽不一定一样的情况

        // 计算圆心坐标
        mCenterPoint.x = w / 2;
        // The center comes from the full view size, not the padded area, so unequal padding moves
        // the ring off the padded center.
        mCenterPoint.y = h / 2;

        // 计算圆弧的外接矩形区域
        mRectF.left = mCenterPoint.x - mRadius - arcLineWidth / 2;
        // The rect's half-size is radius + half stroke. For example, center 300, radius 285 and
        // stroke 15 give left 7.5, so the stroke's outer edge reaches 0.
        mRectF.top = mCenterPoint.y - mRadius - arcLineWidth / 2;
        mRectF.right = mCenterPoint.x + mRadius + arcLineWidth / 2;
        mRectF.bottom = mCenterPoint.y + mRadius + arcLineWidth / 2;
        // 以下计算文字基线
        mValueOffset = mCenterPoint.y + getBaselineOffsetFromY(mValuePaint);
        mHintOffset = mCenterPoint.y - mRadius * mTextOffsetPercentInRadius + getBaselineOffsetFromY(mHintPaint);
        mUnitOffset = mCenterPoint.y + mRadius * mTextOffsetPercentInRadius + getBaselineOffsetFromY(mUnitPaint);

        // 更新画笔
        updateArcPaint();
        Log.d(TAG, "onSizeChanged: 控件大小 = (" + w + ", " + h + ")" +
                "圆心坐标 = " + mCenterPoint.toString() +
                ";圆半径 = " + mRadius +
                ";圆的外接矩形 = " + mRectF.toString());
    }

    // ######### 对外提供的Getter、Setter方法 #########

    public CharSequence getHint() {
        return mHint;
    }

    public void setHint(CharSequence hint) {
        mHint = hint;
    }

    public float getMaxValue() {
        return mMaxValue;
    }

    /**
     * 设置渐变颜色
     *
     * @param gradientColors
     */
    public void setGradientColors(int[] gradientColors) {
        // The array is stored as given, not copied, and must keep three entries to match the three
        // positions in updateArcPaint.
        mGradientColors = gradientColors;
        updateArcPaint();
    }

    /**
     * A float argument picks this overload and stores the bare number as mHint. Neither overload
     * restarts the animation or invalidates, so the ring updates only on the next setValue or
     * draw.
     */
    public void setMaxValue(float maxValue) {
        mMaxValue = maxValue;
        mHint = String.valueOf(maxValue); // 自动刷新目标值文字
    }

    /**
     * 设置进度值得精度
     *
     * @param precision 精度（小数点后位数）
     */
    public void setPrecision(int precision) {
        mPrecision = precision;
        mPrecisionFormat = MiscUtil.getPrecisionFormat(precision);
    }

    /**
     * 设置当前进度值
     *
     * @param value
     */
    public void setValue(float value) {
        // The animation continues from the currently shown fraction, so repeated updates move the
        // arc without jumping back to empty.
        float start = mPercent;
        // For example, max 10000 and value 2500 give end 0.25, and the animator writes mValue =
        // 0.25 · 10000 = 2500 at the end. With max 0, any value ≥ 0 takes the branch below, so no
        // division result is used.
        float end = value / mMaxValue;
        isOutStep = false;
        // 当前进度值处理最大值
        if (value >= mMaxValue) {
            end = 1;
            isOutStep = true;
            // Stored directly because the animator leaves mValue untouched while isOutStep is
            // true.
            mValue = value;
        }
        startAnimator(start, end, mAnimTime);
    }

    /**
     * An int argument picks this overload, which prefixes the label text to the stored hint
     * instead of storing the bare number.
     */
    public void setMaxValue(int maxValue) {
        mMaxValue = maxValue;
        mHint = "目标" + String.valueOf(maxValue); // 自动刷新目标值文字
    }

    /**
     * 从Y坐标获取文字的基线偏移量
     * <b>该方法只支持单行文字</b>
     *
     * @param paint 文字画笔
     * @return 基线偏移量(基线y= 中心y + 基线偏移量)
     */
    @SuppressWarnings("SuspiciousNameCombination")
    private float getBaselineOffsetFromY(Paint paint) {
        return MiscUtil.measureTextHeight(paint) / 2.0F;
    }

    public long getAnimTime() {
        return mAnimTime;
    }

    /**
     * 获取渐变颜色
     *
     * @return
     */
    public int[] getGradientColors() {
        // Returns the internal array itself, so edits to it change the colors used at the next
        // updateArcPaint.
        return mGradientColors;
    }

    /**
     * 获取进度值得精度
     *
     * @return
     */
    public int getPrecision() {
        return mPrecision;
    }

    public CharSequence getUnit() {
        return mUnit;
    }

    public void setUnit(CharSequence unit) {
        mUnit = unit;
    }

    public float getValue() {
        return mValue;
    }

    public boolean isAntiAlias() {
        return antiAlias;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * 重新开始动画
     */
    public void reset() {
        // Animates from the current fraction to 0 over a fixed 1000 ms, ignoring mAnimTime.
        // isOutStep keeps its last value, so if it was true the displayed number stays unchanged.
        startAnimator(mPercent, 0, 1000);
    }

    /**
     * 设置动画时长
     * @param animTime
     */
    public void setAnimTime(long animTime) {
        // Only affects animations started by later setValue calls, not one already running.
        mAnimTime = animTime;
    }
}
