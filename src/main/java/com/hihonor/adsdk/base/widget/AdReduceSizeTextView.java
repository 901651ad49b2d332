/*
 * Shrinks the font one step at a time until the text, measured as one unbroken line, fits the
 * width that measurement offers, never going below a minimum size. onMeasure passes the measured
 * width to fitTextToWidth, which caps it by the max width, removes padding and copies the view's
 * paint for shrinkTextToFit to measure with. Shrinking only lowers the size, so attach and
 * configuration changes restore the constructor's size and the next measure fits again from full
 * size.
 */
package com.hihonor.adsdk.base.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextPaint;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.hihonor.adsdk.common.util.DensityUtil;

/**
 * 广告减小字体大小自适应的TextView
 */
public class AdReduceSizeTextView extends TextView {
    private static final float STEP_SIZE = 1f;
    private static final float MIN_TEXT_SIZE = 5f;
    private TextPaint textPaint;
    /**
     * Pixel size read once in the constructor; every reset returns to this value, not to any size
     * set later.
     */
    private float originalTextSize;

    public AdReduceSizeTextView(Context context) {
        this(context, null);
    }

    public AdReduceSizeTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public AdReduceSizeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        originalTextSize = getTextSize();
    }

    /**
     * 静态函数，用于重置TextView的字体大小
     *
     * @param adReduceSizeTextView 需要重置字体大小的 AdReduceSizeTextView
     */
    public static void resetTextSizeOf(AdReduceSizeTextView adReduceSizeTextView) {
        adReduceSizeTextView.resetTextSize();
    }

    /**
     * 重置TextView的字体大小
     */
    private void resetTextSize() {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
    }

    /**
     * 使TextView的文本缩小以适应指定的宽度
     * <p>
     * 该方法通过减少文本大小来确保文本适应给定的宽度。它首先计算最大可用宽度，减去左右的padding，
     * 然后使用TextPaint来测量文本的宽度。
     * </p>
     *
     * @param widthMeasureSpec 给定的宽度大小
     */
    private void fitTextToWidth(int widthMeasureSpec) {
        // 1. 判断widthSize maxWidth的大小,获取maxWidth
        int widthSize = widthMeasureSpec;
        // The parameter already holds MeasureSpec.getSize; getMaxWidth returns -1 when no pixel
        // max width is set, so only a real, smaller cap applies, e.g. width 400 with max 300 gives
        // 300.
        int maxWidth = getMaxWidth();
        int parentWidth;
        if (maxWidth != -1 && maxWidth < widthSize) {
            parentWidth = maxWidth;
        } else {
            parentWidth = widthSize;
        }

        // 2. 计算能用的最大值：最大值减去左右的padding
        parentWidth = parentWidth - getTotalPaddingLeft() - getTotalPaddingRight();

        // 3. 循环判断，如果大于最大值，则减字体大小
        if (parentWidth >= 0) {
            if (textPaint == null) {
                textPaint = new TextPaint();
            }
            // Copying the view's paint keeps typeface and other settings while only the copy's
            // size changes; padding wider than the width skips fitting.
            textPaint.set(getPaint());
            shrinkTextToFit(parentWidth);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 重置为原始字体大小
        setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Posted so the reset runs after the configuration change has been handled; the size
        // change requests a new layout, which refits.
        post(() -> resetTextSize());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        if (widthSize > 0) {
            fitTextToWidth(widthSize);
        }
    }

    private float measureTextWidth(TextPaint paint, CharSequence text) {
        String textString = text.toString();
        return paint.measureText(textString);
    }

    private boolean needsShrink(float textWidth, int availableWidth, float currentTextSize) {
        return textWidth > availableWidth && currentTextSize > DensityUtil.dp(MIN_TEXT_SIZE);
    }

    private void shrinkTextToFit(int availableWidth) {
        float originalSize = getTextSize();
        CharSequence text = getText();

        // 确保应用 TransformationMethod（如果有的话）
        TransformationMethod method = getTransformationMethod();
        if (method != null) {
            text = method.getTransformation(text, this);
        }
        textPaint.setTextSize(originalSize);
        float textWidth = measureTextWidth(textPaint, text);

        // The loop ends once the text fits or the size is no longer above the minimum, so it
        // cannot run forever on very long text.
        while (needsShrink(textWidth, availableWidth, originalSize)) {
            //局部变量，修改通过赋值完成
            originalSize = originalSize - DensityUtil.dp(STEP_SIZE);
            textPaint.setTextSize(originalSize);
            textWidth = measureTextWidth(textPaint, text);
        }
        // The loop can step just below the minimum (if the values were 5.5, step 1 and minimum 5,
        // it ends at 4.5), so the result is clamped up to the minimum.
        setTextSize(TypedValue.COMPLEX_UNIT_PX,
                originalSize < DensityUtil.dp(MIN_TEXT_SIZE) ? DensityUtil.dp(MIN_TEXT_SIZE) : originalSize);
    }

}
