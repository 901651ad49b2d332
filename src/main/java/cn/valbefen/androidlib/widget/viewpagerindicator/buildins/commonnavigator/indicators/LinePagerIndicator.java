/*
 * Draws a filled, optionally rounded rectangle along the bottom of the view and moves it between
 * titles as the pager scrolls. The navigator hands over the title bounds list after each layout.
 * Each onPageScrolled call reads the current and next entries, works out the line's ends under
 * each by the mode, blends them by the offset and redraws. onPageSelected and
 * onPageScrollStateChanged do nothing, so the line moves only on scroll events.
 */
package cn.valbefen.androidlib.widget.viewpagerindicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import cn.valbefen.androidlib.widget.viewpagerindicator.buildins.UIUtil;
import cn.valbefen.androidlib.widget.viewpagerindicator.buildins.commonnavigator.abs.IPagerIndicator;
import cn.valbefen.androidlib.widget.viewpagerindicator.buildins.commonnavigator.model.PositionData;

import java.util.Arrays;
import java.util.List;

/**
 * A line at the bottom of the selected title that slides to the next one while the pager scrolls.
 * Its left edge moves by the start interpolator and its right edge by the end interpolator, so the
 * line can stretch on the way.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    /**
     * The line is as wide as the title.
     */
    public static final int MODE_MATCH_EDGE = 0;
    /**
     * The line is as wide as the title's text.
     */
    public static final int MODE_WRAP_CONTENT = 1;
    /**
     * The line is lineWidth wide, centred under the title.
     */
    public static final int MODE_EXACTLY = 2;

    private int mMode = MODE_MATCH_EDGE;
    private Interpolator mStartInterpolator = new LinearInterpolator();
    private Interpolator mEndInterpolator = new LinearInterpolator();
    /**
     * Gap between the line and the view's bottom edge.
     */
    private float mYOffset;
    private float mLineHeight;
    /**
     * Inset on both ends of the line in MODE_MATCH_EDGE and MODE_WRAP_CONTENT; MODE_EXACTLY
     * ignores it.
     */
    private float mXOffset;
    /**
     * Used only in MODE_EXACTLY.
     */
    private float mLineWidth;
    private float mRoundRadius;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<PositionData> mPositionDataList;
    private List<Integer> mColors;
    private final ArgbEvaluator mArgbEvaluator = new ArgbEvaluator();
    /**
     * Recomputed on each scroll event and drawn as it stands by onDraw; it stays empty until the
     * first event.
     */
    private final RectF mLineRect = new RectF();

    public LinePagerIndicator(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.FILL);
        mLineHeight = UIUtil.dip2px(context, 3);
        mLineWidth = UIUtil.dip2px(context, 10);
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mPositionDataList == null || mPositionDataList.isEmpty()) {
            return;
        }
        int size = mPositionDataList.size();
        // Clamps to the list; on the last title next equals current, so the line stays put.
        int current = Math.min(size - 1, Math.max(0, position));
        int next = Math.min(size - 1, current + 1);
        PositionData from = mPositionDataList.get(current);
        PositionData to = mPositionDataList.get(next);

        if (mColors != null && !mColors.isEmpty()) {
            // Colours are picked by page index modulo the list size and blended by the offset:
            // with two colours, page 3 at offset 0.5 is halfway between the second and the first.
            int fromColor = mColors.get(Math.abs(position) % mColors.size());
            int toColor = mColors.get(Math.abs(position + 1) % mColors.size());
            mPaint.setColor((Integer) mArgbEvaluator.evaluate(positionOffset, fromColor, toColor));
        }

        float fromLeft;
        float fromRight;
        float toLeft;
        float toRight;
        if (mMode == MODE_EXACTLY) {
            // Centres a fixed width under the title: left 100, width 80 and a 30px line give 125
            // to 155.
            fromLeft = from.mLeft + (from.width() - mLineWidth) / 2;
            fromRight = fromLeft + mLineWidth;
            toLeft = to.mLeft + (to.width() - mLineWidth) / 2;
            toRight = toLeft + mLineWidth;
        } else if (mMode == MODE_WRAP_CONTENT) {
            fromLeft = from.mContentLeft + mXOffset;
            fromRight = from.mContentRight - mXOffset;
            toLeft = to.mContentLeft + mXOffset;
            toRight = to.mContentRight - mXOffset;
        } else {
            fromLeft = from.mLeft + mXOffset;
            fromRight = from.mRight - mXOffset;
            toLeft = to.mLeft + mXOffset;
            toRight = to.mRight - mXOffset;
        }
        // A separate interpolator for each end lets the line stretch and shrink; with both linear
        // the line just slides, and at offset 0.5 it sits halfway.
        mLineRect.left = fromLeft + (toLeft - fromLeft) * mStartInterpolator.getInterpolation(positionOffset);
        mLineRect.right = fromRight + (toRight - fromRight) * mEndInterpolator.getInterpolation(positionOffset);
        // Top and bottom depend only on this view's height, not on the title bounds.
        mLineRect.top = getHeight() - mLineHeight - mYOffset;
        mLineRect.bottom = getHeight() - mYOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        // Keeps the navigator's list itself, so later layouts update it in place.
        mPositionDataList = dataList;
    }

    public int getMode() {
        return mMode;
    }

    /**
     * One of MODE_MATCH_EDGE, MODE_WRAP_CONTENT and MODE_EXACTLY.
     */
    public void setMode(int mode) {
        // Any other value throws, and the old mode stays.
        if (mode != MODE_MATCH_EDGE && mode != MODE_WRAP_CONTENT && mode != MODE_EXACTLY) {
            throw new IllegalArgumentException("mode " + mode + " not supported.");
        }
        mMode = mode;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    public void setXOffset(float xOffset) {
        mXOffset = xOffset;
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        // Null falls back to a linear interpolator, so onPageScrolled always has one.
        mStartInterpolator = startInterpolator == null ? new LinearInterpolator() : startInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        mEndInterpolator = endInterpolator == null ? new LinearInterpolator() : endInterpolator;
    }

    /**
     * The line takes colors[i % n] under page i and blends between them while scrolling.
     */
    public void setColors(Integer... colors) {
        // An empty call sets black and leaves an empty list, which turns off blending.
        mColors = Arrays.asList(colors);
        mPaint.setColor(colors.length > 0 ? colors[0] : Color.BLACK);
    }

    /**
     * Changes to this paint show on the next draw; with colours set, its colour is replaced on
     * each scroll.
     */
    public Paint getPaint() {
        return mPaint;
    }
}
