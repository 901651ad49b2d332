/*
 * Wraps its children in a FrameLayout that adds a BreatheShadowView child to draw a glowing shadow
 * and border, and can shake itself sideways. init reads XML attributes into fields. The first
 * onSizeChanged copies those fields into a new shadow child sized to this layout; later size
 * changes only resize that child. When any corner radius is non-zero, draw and dispatchDraw render
 * into a saved layer bounded by the padded area. startAnimation waits until the layout has a
 * width, then starts the child's breathing, and detaching cancels both the pending start and the
 * shake.
 */
package com.hihonor.adsdk.base.widget.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.hihonor.adsdk.base.R;
import com.hihonor.adsdk.common.log.Logger2;
import com.hihonor.adsdk.common.util.DensityUtil2;

public class BreathingLightLayout extends FrameLayout {

    /**
     * Delay in milliseconds handed to the shadow child as its start delay.
     */
    private static final long SHIMMER_DELAY = 500;

    private static final String TAG = "SplashShadowLayout";

    private BreatheShadowView shadowView;

    private RectF mFrameRectF;

    /**
     * These field values stay in effect if reading the attributes fails; on success the attribute
     * default for border width is 2dp rather than 10dp.
     */
    private float mShadowWidth = DensityUtil2.dp2px(10.0F);

    private float mBorderWidth = DensityUtil2.dp2px(10.0F);

    /**
     * -1 is the ARGB int 0xFFFFFFFF, so both colors default to opaque white.
     */
    private int mBorderColor = -1;

    private int mShadowColor = -1;

    private int mBreatheDuration = 2500;

    private boolean mIsBreathe = true;

    private boolean mIsShadow = true;

    private boolean mIsBorder = false;

    //设置圆角半径
    private boolean mIsDrawRound;//整体是否是圆角

    /**
     * The padded content rectangle used as the saveLayer bounds; it is set only in onSizeChanged
     * and only when mIsDrawRound is true.
     */
    private RectF mRefreshRectF;

    /**
     * Becomes true on the first draw() with rounded corners, after which dispatchDraw stops
     * opening its own layer.
     */
    private boolean mIsDrawn;

    private float mTopLeftRadius;

    private float mTopRightRadius;

    private float mBottomLeftRadius;

    private float mBottomRightRadius;

    /**
     * Kept in a field so onDetachedFromWindow can unregister a start that is still waiting for
     * layout.
     */
    private ViewTreeObserver.OnPreDrawListener startAnimationPreDrawListener;
    private boolean animationShow = true;

    public BreathingLightLayout(Context context) {
        this(context, null);
    }

    public BreathingLightLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BreathingLightLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Without this, a ViewGroup with no background can skip draw(), so the rounded-layer
        // branch in draw would not run.
        setWillNotDraw(false);
        try {
            TypedArray typedArray =
                context.getTheme().obtainStyledAttributes(attrs, R.styleable.BreathingLightLayout, 0, 0);
            mShadowWidth = typedArray.getDimension(R.styleable.BreathingLightLayout_mShadowWidth,
                DensityUtil2.dp2px(10.0F));
            mBorderWidth = typedArray.getDimension(R.styleable.BreathingLightLayout_mBorderWidth,
                DensityUtil2.dp2px(2.0F));
            mShadowColor = typedArray.getColor(R.styleable.BreathingLightLayout_mShadowColor, -1);
            mBorderColor = typedArray.getColor(R.styleable.BreathingLightLayout_mBorderColor, -1);
            mBreatheDuration = typedArray.getInteger(R.styleable.BreathingLightLayout_mBreatheDuration, 2500);
            mIsBreathe = typedArray.getBoolean(R.styleable.BreathingLightLayout_mIsBreathe, true);
            mIsShadow = typedArray.getBoolean(R.styleable.BreathingLightLayout_mIsShadow, true);
            mIsBorder = typedArray.getBoolean(R.styleable.BreathingLightLayout_mIsBorder, true);

            float radius = typedArray.getDimension(R.styleable.BreathingLightLayout_mRadius, 0f);
            // Each corner falls back to mRadius when not given, e.g. mRadius 8dp with only
            // mTopLeftRadius 4dp gives corners 4, 8, 8, 8.
            this.mTopLeftRadius = typedArray.getDimension(R.styleable.BreathingLightLayout_mTopLeftRadius, radius);
            this.mTopRightRadius = typedArray.getDimension(R.styleable.BreathingLightLayout_mTopRightRadius, radius);
            this.mBottomLeftRadius =
                typedArray.getDimension(R.styleable.BreathingLightLayout_mBottomLeftRadius, radius);
            this.mBottomRightRadius =
                typedArray.getDimension(R.styleable.BreathingLightLayout_mBottomRightRadius, radius);
            typedArray.recycle();
        } catch (Throwable throwable) {
            Logger2.e(TAG, "init exception, error = " + throwable);
        }
        mFrameRectF = new RectF();
        // Computed after the try, so if attributes fail to load all radii stay 0 and drawing takes
        // the plain path.
        mIsDrawRound = mTopLeftRadius != 0f
            || mTopRightRadius != 0f
            || mBottomLeftRadius != 0f
            || mBottomRightRadius != 0f;
    }

    private void removePreDrawListener() {
        Logger2.d(TAG, "removePreDrawListener");
        if (startAnimationPreDrawListener != null) {
            getViewTreeObserver().removeOnPreDrawListener(startAnimationPreDrawListener);
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // View.draw calls dispatchDraw, so once draw() has opened a layer the children are already
        // inside it and a second layer is skipped.
        if (!mIsDrawn && mIsDrawRound) {
            try {
                canvas.saveLayer(mRefreshRectF, null);
                super.dispatchDraw(canvas);
                canvas.restore();
            } catch (Throwable throwable) {
                Logger2.e(TAG, "dispatchDraw exception, error = " + throwable);
            }
        } else {
            super.dispatchDraw(canvas);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (!mIsDrawRound) {
            super.draw(canvas);
            return;
        }
        // Set before drawing so that the dispatchDraw reached through super.draw already sees it.
        mIsDrawn = true;
        try {
            canvas.saveLayer(mRefreshRectF, null);
            super.draw(canvas);
            canvas.restore();
        } catch (Throwable throwable) {
            Logger2.e(TAG, "draw exception, error = " + throwable);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Removing the listener first keeps a deferred startAnimation from firing after detach,
        // and the shake is cancelled and released.
        removePreDrawListener();
        stopTranslation();
        super.onDetachedFromWindow();
        Logger2.d(TAG, "onDetachedFromWindow");
    }

    @Override
    public void onSizeChanged(int width, int height, int oldwidth, int oldheight) {
        super.onSizeChanged(width, height, oldwidth, oldheight);
        Logger2.i(TAG, "onSizeChanged width = " + width + ", height = "
            + height + ", oldw = " + oldwidth + ", oldh = " + oldheight);
        // The shadow child can only be built here because its layout size equals this view's first
        // measured size.
        if (shadowView == null) {
            shadowView = new BreatheShadowView(getContext());
            shadowView.setShadowWidth(mShadowWidth);
            shadowView.setBorderWidth(mBorderWidth);
            shadowView.setShadowColor(mShadowColor);
            shadowView.setBorderColor(mBorderColor);
            shadowView.setBreatheDuration(mBreatheDuration);
            shadowView.setBreathe(mIsBreathe);
            shadowView.setBorder(mIsBorder);
            shadowView.setShadow(mIsShadow);
            shadowView.setStartDelay(SHIMMER_DELAY);
            shadowView.setTopLeftRadius(this.mTopLeftRadius);
            shadowView.setTopRightRadius(this.mTopRightRadius);
            shadowView.setBottomLeftRadius(this.mBottomLeftRadius);
            shadowView.setBottomRightRadius(this.mBottomRightRadius);
            LayoutParams layoutParams = new LayoutParams(width, height);
            addView(shadowView, layoutParams);
        } else {
            // Posted so the requestLayout triggered by setLayoutParams runs after the current
            // layout pass instead of inside it.
            post(new Runnable() {
                @Override
                public void run() {
                    LayoutParams layoutParams = (LayoutParams) shadowView.getLayoutParams();
                    layoutParams.width = width;
                    layoutParams.height = height;
                    shadowView.setLayoutParams(layoutParams);
                }
            });
        }

        //设置矩形区域
        mFrameRectF.set(
            mShadowWidth + getPaddingLeft() + mBorderWidth / 2,
            mShadowWidth + getPaddingTop() + mBorderWidth / 2,
            width - getPaddingRight() - mShadowWidth - mBorderWidth / 2,
            height - getPaddingBottom() - mShadowWidth - mBorderWidth / 2);
        // Example with width 300, no padding, shadow 10 and border 2: the frame spans 11 to 289
        // horizontally, insetting by the shadow plus half the border so a border centred on it
        // stays inside the view.
        Path path = new Path();
        float[] radiusArr = new float[8];
        //左上角
        radiusArr[0] = mTopLeftRadius;
        radiusArr[1] = mTopLeftRadius;
        //右上角
        radiusArr[2] = mTopRightRadius;
        radiusArr[3] = mTopRightRadius;
        //右下角
        radiusArr[4] = mBottomRightRadius;
        radiusArr[5] = mBottomRightRadius;
        //左下角
        radiusArr[6] = mBottomLeftRadius;
        radiusArr[7] = mBottomLeftRadius;
        // Only when all four radii are 0 does this take the square branch; otherwise the 8-value
        // array gives each corner its own x and y radius in clockwise order.
        if (mTopLeftRadius == 0f && mTopRightRadius == 0f && mBottomLeftRadius == 0f && mBottomRightRadius == 0f) {
            path.addRoundRect(mFrameRectF, 0f, 0f, Path.Direction.CW);
        } else {
            path.addRoundRect(mFrameRectF, radiusArr, Path.Direction.CW);
        }

        // Rebuilds the layer bounds only when the size really differs, so repeat calls with the
        // same size leave the existing rectangle in place.
        if (width != oldwidth || height != oldheight) { //把这个函数执行多次的避免一下
            if (mIsDrawRound) {
                mRefreshRectF = new RectF(getPaddingLeft(), getPaddingTop(),
                    width - getPaddingRight(), height - getPaddingBottom());
            }
        }
    }

    public void startAnimation() {
        Logger2.d(TAG, "startAnimation");
        // A width of 0 means layout has not happened, so the shadow child may not exist yet; the
        // call is retried just before the next frame.
        if (getWidth() == 0) {
            startAnimationPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // One-shot: the listener removes itself before retrying, and returning true
                    // lets that frame draw.
                    getViewTreeObserver().removeOnPreDrawListener(this);
                    startAnimation();
                    return true;
                }
            };
            getViewTreeObserver().addOnPreDrawListener(startAnimationPreDrawListener);
            return;
        }
        // Null when no size change has happened yet, in which case nothing starts.
        if (shadowView != null) {
            shadowView.startBreathing();
        }
    }

    private ObjectAnimator mTranslateAnimator;

    public void startTranslation(Animator.AnimatorListener listener) {
        Logger2.d(TAG, "startTranslation");
        // Shake amplitude, about 20dp in pixels for the current density.
        float move = DensityUtil2.dp2px(20.0F);
        if (mTranslateAnimator == null) {
            // Built once and reused: it moves 0, +move, 0, -move, 0 across 800 ms, one full
            // left-right shake.
            mTranslateAnimator = ObjectAnimator.ofFloat(this, "translationX", 0, move, 0, -move, 0);
            mTranslateAnimator.setDuration(800);
            mTranslateAnimator.setInterpolator(new CacheStatsCounter());
        }
        // Cancelling first makes a repeated call restart the shake from the beginning instead of
        // being ignored while running.
        mTranslateAnimator.cancel();
        mTranslateAnimator.start();
        if (listener != null) {
            mTranslateAnimator.addListener(listener);
        }
    }

    public void stopTranslation() {
        Logger2.d(TAG, "stopTranslation");
        if (mTranslateAnimator != null) {
            mTranslateAnimator.cancel();
            // Clearing the reference makes the next startTranslation build a fresh animator with
            // no listeners from earlier calls.
            mTranslateAnimator = null;
        }
    }

    public void setAnimationShow(boolean show) {
        // Only stores the flag; nothing else in this class reads it.
        this.animationShow = show;
    }
}
