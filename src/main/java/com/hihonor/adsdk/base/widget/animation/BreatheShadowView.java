/*
 * Draws a rounded-rectangle outline, an outer blurred glow plus a stroke border, and pulses the
 * whole view by animating alpha from 1 to 0.2 and back in an endless loop. The view starts GONE;
 * startBreathe shows it and builds a fresh animator set from the current duration and delay, while
 * stopBreathe hides it and cancels the set. The outline path is built only in onSizeChanged from
 * the corner radii and shadowWidth, and onDraw paints that cached path. Window focus pauses and
 * resumes the pulse; detaching stops it.
 */
package com.hihonor.adsdk.base.widget.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.hihonor.adsdk.common.log.Logger;
import com.hihonor.adsdk.common.util.DensityUtil;

/**
 * 呼吸阴影View
 */
public final class BreatheShadowView extends View {
    private static final String TAG = "BreatheShadowView";

    /**
     * Corner radii are read only when onSizeChanged builds roundPath, so a new value shows after
     * the next size change.
     */
    private float topLeftRadius;

    private float topRightRadius;

    private float bottomRightRadius;

    private float bottomLeftRadius;

    private Paint shadowPaint;

    private Paint borderPaint;

    /**
     * Serves both as the glow's blur radius and as the inset of the drawn rectangle from every
     * edge, leaving room for the glow outside the path.
     */
    private float shadowWidth = DensityUtil.dp(10f);

    private float borderWidth = DensityUtil.dp(2f);

    private int borderColor = Color.WHITE;
    private int shadowColor = Color.WHITE;

    private Path roundPath;

    /**
     * Null until the first onSizeChanged, so onDraw draws nothing before the view has a size.
     */
    private RectF bounds;

    private int breatheDuration = 4000;

    private long startDelay = 500;

    private boolean breathe = true;

    private boolean showShadow = true;

    private boolean showBorder = true;

    /**
     * Recreated by each startBreathe; pause, resume and stop act on whichever set was built last.
     */
    private AnimatorSet animatorSet;

    public BreatheShadowView(Context context) {
        this(context, null);
    }

    public BreatheShadowView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BreatheShadowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private ObjectAnimator getAlphaAnimator() {
        // The key frames 1.0, 0.2, 1.0 make each repeat dim and recover within one duration (4000
        // ms by default), with the timing shaped by BreatheInterpolator.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "alpha", 1.0f, 0.2f, 1.0f);
        objectAnimator.setInterpolator(new BreatheInterpolator());
        objectAnimator.setDuration(breatheDuration);
        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimator.setStartDelay(startDelay);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                // Cancelling the set cancels this animator, so stopping or restarting leaves the
                // view fully opaque instead of frozen at a partial alpha.
                setAlpha(1f);
            }
        });
        return objectAnimator;
    }

    private void initAnimator() {
        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(getAlphaAnimator());
    }

    private void initPaints() {
        try {
            // BlurMaskFilter is not applied under hardware acceleration, so the view renders in a
            // software layer; any setup failure is logged, and the view still ends up GONE.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            shadowPaint = new Paint();
            roundPath = new Path();
            // OUTER blur paints only outside the path's edge, giving a glow around the rectangle
            // without filling it.
            shadowPaint.setMaskFilter(new BlurMaskFilter(shadowWidth, BlurMaskFilter.Blur.OUTER));
            shadowPaint.setStrokeWidth(DensityUtil.dp(1f));
            shadowPaint.setColor(shadowColor);
            borderPaint = new Paint();
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setMaskFilter(new BlurMaskFilter(0.5f, BlurMaskFilter.Blur.NORMAL));
        } catch (Throwable e) {
            Logger.error(TAG, "init exception, error = " + e);
        }
        setVisibility(GONE);
    }

    /**
     * 暂停呼吸动画
     */
    public void pauseBreathe() {
        // Pause and resume do nothing while breathe is off or before startBreathe has built a set.
        if (breathe && animatorSet != null) {
            animatorSet.pause();
        }
    }

    /**
     * 恢复呼吸动画
     */
    public void resumeBreathe() {
        if (breathe && animatorSet != null) {
            animatorSet.resume();
        }
    }

    public void setBorder(boolean border) {
        showBorder = border;
    }

    public void setBorderColor(int color) {
        borderColor = color;
        if (borderPaint != null) {
            borderPaint.setColor(color);
        }
    }

    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
        if (borderPaint != null) {
            borderPaint.setStrokeWidth(borderWidth);
        }
    }

    public void setBottomLeftRadius(float bottomLeftRadius) {
        this.bottomLeftRadius = bottomLeftRadius;
    }

    public void setBottomRightRadius(float bottomRightRadius) {
        this.bottomRightRadius = bottomRightRadius;
    }

    /**
     * 设置是否开启呼吸，默认开启，在调用开始呼吸之前设置
     *
     * @param breathe 是否呼吸
     */
    public void setBreathe(boolean breathe) {
        this.breathe = breathe;
    }

    /**
     * 设置呼吸动画时长，默认4000毫秒
     *
     * @param breatheDuration 呼吸动画时长
     */
    public void setBreatheDuration(int breatheDuration) {
        this.breatheDuration = breatheDuration;
    }

    public void setShadow(boolean shadow) {
        showShadow = shadow;
    }

    public void setShadowColor(int color) {
        shadowColor = color;
        if (shadowPaint != null) {
            shadowPaint.setColor(color);
        }
    }

    public void setShadowWidth(float shadowWidth) {
        if (this.shadowWidth != shadowWidth) {
            this.shadowWidth = shadowWidth;
            if (shadowPaint != null) {
                float radius = shadowWidth;
                // BlurMaskFilter rejects a radius of 0 or less, so a zero width becomes a 0.1
                // blur; the inset rectangle keeps the old width until the next onSizeChanged.
                if (radius == 0) {
                    radius = 0.1f;
                }
                shadowPaint.setMaskFilter(new BlurMaskFilter(radius, BlurMaskFilter.Blur.OUTER));
            }
        }
    }

    /**
     * 设置呼吸动画开始的延迟时长，默认500毫秒
     *
     * @param startDelay 延迟时间
     */
    public void setStartDelay(long startDelay) {
        this.startDelay = startDelay;
    }

    public void setTopLeftRadius(float topLeftRadius) {
        this.topLeftRadius = topLeftRadius;
    }

    public void setTopRightRadius(float topRightRadius) {
        this.topRightRadius = topRightRadius;
    }

    /**
     * 开始呼吸动画
     */
    public void startBreathe() {
        setVisibility(VISIBLE);
        if (breathe) {
            // Cancelling the previous set before replacing it keeps two animators off alpha at
            // once and resets alpha to 1 through the cancel listener; the new set uses the current
            // duration and delay.
            if (animatorSet != null) {
                animatorSet.cancel();
            }
            initAnimator();
            animatorSet.start();
        } else {
            // With breathe off the view simply shows at full alpha and no animator is built.
            setAlpha(1f);
        }
    }

    public void stopBreathe() {
        setVisibility(GONE);
        if (breathe) {
            if (animatorSet != null) {
                animatorSet.cancel();
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Stopping first cancels the endless animator so it does not keep running for a detached
        // view.
        stopBreathe();
        super.onDetachedFromWindow();
        Logger.info(TAG, "onDetachedFromWindow");
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bounds == null) {
            return;
        }

        try {
            // 绘制阴影
            if (showShadow) {
                canvas.save();
                canvas.drawPath(roundPath, shadowPaint);
                canvas.restore();
            }
            // 绘制边框
            if (showBorder) {
                canvas.save();
                canvas.drawPath(roundPath, borderPaint);
                canvas.restore();
            }
        } catch (Throwable e) {
            Logger.error(TAG, "onDraw exception, error = " + e);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Worked case: a 200×80 view with shadowWidth 10 gives the rectangle (10, 10, 190, 70),
        // leaving a 10-pixel band on each side for the outer glow.
        bounds = new RectF(shadowWidth, shadowWidth, w - shadowWidth, h - shadowWidth);
        Path path = new Path();
        // addRoundRect reads eight values, an x and a y radius per corner in the order top-left,
        // top-right, bottom-right, bottom-left; one radius per corner gives circular corners.
        float[] radiiArray = new float[8];
        radiiArray[0] = radiiArray[1] = topLeftRadius;
        radiiArray[2] = radiiArray[3] = topRightRadius;
        radiiArray[4] = radiiArray[5] = bottomRightRadius;
        radiiArray[6] = radiiArray[7] = bottomLeftRadius;
        if (topLeftRadius == 0 && topRightRadius == 0 && bottomLeftRadius == 0 && bottomRightRadius == 0) {
            path.addRoundRect(bounds, 0, 0, Path.Direction.CW);
        } else {
            path.addRoundRect(bounds, radiiArray, Path.Direction.CW);
        }
        roundPath = path;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Logger.info(TAG, "onWindowFocusChanged hasWindowFocus = " + hasFocus);
        // Losing window focus pauses the pulse, and regaining it resumes from the same point
        // instead of restarting.
        if (hasFocus) {
            resumeBreathe();
        } else {
            pauseBreathe();
        }
    }
}
