/*
 * Builds the title row and indicator from a CommonNavigatorAdapter, then turns pager events into
 * per-title enter, leave, select and deselect calls, indicator updates and, outside adjust mode,
 * scrolling of the row. init rebuilds all child views whenever the adapter, its data or the
 * attachment changes. onLayout then measures every title into mPositionDataList and hands that
 * list to the indicator. mCurrentIndex and mScrollState carry the pager's state between these
 * calls, so a rebuild or relayout can show the current page again without a new pager event.
 */
package cn.valbefen.androidlib.widget.viewpagerindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import cn.valbefen.androidlib.widget.viewpagerindicator.abs.IPagerNavigator;
import cn.valbefen.androidlib.widget.viewpagerindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import cn.valbefen.androidlib.widget.viewpagerindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;
import cn.valbefen.androidlib.widget.viewpagerindicator.buildins.commonnavigator.abs.IPagerIndicator;
import cn.valbefen.androidlib.widget.viewpagerindicator.buildins.commonnavigator.abs.IPagerTitleView;
import cn.valbefen.androidlib.widget.viewpagerindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of titles with an indicator over it, built from a CommonNavigatorAdapter. In adjust mode
 * the titles share the width; otherwise they keep their own width and the row scrolls so that the
 * selected title sits at scrollPivotX of the visible width.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {

    /**
     * Null in adjust mode, where nothing scrolls; onPageScrolled only scrolls the row when this is
     * set.
     */
    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private FrameLayout mIndicatorContainer;
    private IPagerIndicator mIndicator;
    private CommonNavigatorAdapter mAdapter;
    /**
     * Read only by init, so a change takes effect at the next rebuild: a new adapter, a data
     * change or attachment to an indicator.
     */
    private boolean mAdjustMode;
    /**
     * Share of the visible width where the selected title's centre should land: 0.5 centres it, 0
     * puts it at the left edge.
     */
    private float mScrollPivotX = 0.5f;
    /**
     * Cleared and refilled in place by each layout; the indicator keeps a reference to this same
     * list.
     */
    private final List<PositionData> mPositionDataList = new ArrayList<>();
    private int mTotalCount;
    private int mCurrentIndex;
    private int mScrollState = ViewPager.SCROLL_STATE_IDLE;
    /**
     * Last share of each title in view (1 shown, 0 out of view); -1 before the first dispatch.
     */
    private float[] mEnterPercents = new float[0];
    /**
     * Position plus offset from the previous scroll event; a sum at or above it counts as moving
     * left to right, so sums 1.2 then 1.5 give true and 1.5 then 1.1 give false.
     */
    private float mLastPositionSum;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mTotalCount = mAdapter.getCount();
            // Keeps the selection in range when the count shrinks: with index 4 and a new count of
            // 3 it becomes 2; with a count of 0 it becomes 0, and no page is reselected below.
            if (mCurrentIndex >= mTotalCount) {
                mCurrentIndex = Math.max(0, mTotalCount - 1);
            }
            // The views are rebuilt before reselecting, so onSelected reaches the new title views.
            init();
            if (mCurrentIndex < mTotalCount) {
                onPageSelected(mCurrentIndex);
            }
        }
    };

    public CommonNavigator(Context context) {
        super(context);
    }

    public CommonNavigatorAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Moves the observer from the old adapter to the new one and rebuilds. A null adapter leaves
     * an empty navigator with a count of 0. Passing the current adapter again does nothing, not
     * even a rebuild.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (mAdapter == adapter) {
            return;
        }
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
            mTotalCount = mAdapter.getCount();
        } else {
            mTotalCount = 0;
        }
        init();
    }

    public boolean isAdjustMode() {
        return mAdjustMode;
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    public float getScrollPivotX() {
        return mScrollPivotX;
    }

    public void setScrollPivotX(float scrollPivotX) {
        mScrollPivotX = scrollPivotX;
    }

    public IPagerIndicator getPagerIndicator() {
        return mIndicator;
    }

    /**
     * Returns null before the first build; ViewGroup.getChildAt also returns null for an index
     * outside the children.
     */
    public IPagerTitleView getPagerTitleView(int index) {
        if (mTitleContainer == null) {
            return null;
        }
        return (IPagerTitleView) mTitleContainer.getChildAt(index);
    }

    /**
     * Discards all child views and the old indicator and builds new ones. The enter shares are
     * reset to -1, so the next scroll event reports every title again.
     */
    private void init() {
        removeAllViews();
        mTitleContainer = new LinearLayout(getContext());
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        mIndicatorContainer = new FrameLayout(getContext());
        // In adjust mode both containers fill this view and lie on top of each other; otherwise
        // they share one row inside a HorizontalScrollView.
        if (mAdjustMode) {
            mScrollView = null;
            addView(mTitleContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            addView(mIndicatorContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            mScrollView = new HorizontalScrollView(getContext());
            mScrollView.setHorizontalScrollBarEnabled(false);
            // fillViewport stretches the row to at least the visible width when the titles are
            // narrower than it.
            mScrollView.setFillViewport(true);
            FrameLayout row = new FrameLayout(getContext());
            row.addView(mTitleContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The indicator container is stacked on the titles in the same row, so title bounds
            // from getLeft and getRight are also in the indicator's coordinates.
            row.addView(mIndicatorContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mScrollView.addView(row, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            addView(mScrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mIndicator = null;
        mEnterPercents = new float[mTotalCount];
        java.util.Arrays.fill(mEnterPercents, -1f);
        if (mAdapter == null) {
            return;
        }
        // Titles that are not Views are not added to the container.
        for (int i = 0; i < mTotalCount; i++) {
            IPagerTitleView titleView = mAdapter.getTitleView(getContext(), i);
            if (titleView instanceof View) {
                LinearLayout.LayoutParams lp;
                if (mAdjustMode) {
                    // Zero width with a weight splits the width by weight: weights 1, 1 and 2 give
                    // a quarter, a quarter and a half.
                    lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                    lp.weight = mAdapter.getTitleWeight(getContext(), i);
                } else {
                    lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                mTitleContainer.addView((View) titleView, lp);
            }
        }
        // A null or non-View indicator adds nothing to the container.
        mIndicator = mAdapter.getIndicator(getContext());
        if (mIndicator instanceof View) {
            mIndicatorContainer.addView((View) mIndicator, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Runs after each layout, so the indicator gets bounds that match the real title sizes.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mAdapter == null) {
            return;
        }
        preparePositionData();
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(mPositionDataList);
        }
        // Replays the current page with no offset only while the pager is idle. The indicator and
        // row then settle on it after a rebuild without fighting a scroll in progress.
        if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
            onPageScrolled(mCurrentIndex, 0f, 0);
        }
    }

    /**
     * Records each title's bounds; titles that cannot measure their content use the whole view as
     * content.
     */
    private void preparePositionData() {
        mPositionDataList.clear();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View v = mTitleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.mLeft = v.getLeft();
            data.mTop = v.getTop();
            data.mRight = v.getRight();
            data.mBottom = v.getBottom();
            if (v instanceof IMeasurablePagerTitleView) {
                IMeasurablePagerTitleView measurable = (IMeasurablePagerTitleView) v;
                data.mContentLeft = measurable.getContentLeft();
                data.mContentTop = measurable.getContentTop();
                data.mContentRight = measurable.getContentRight();
                data.mContentBottom = measurable.getContentBottom();
            } else {
                data.mContentLeft = data.mLeft;
                data.mContentTop = data.mTop;
                data.mContentRight = data.mRight;
                data.mContentBottom = data.mBottom;
            }
            mPositionDataList.add(data);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mAdapter == null || mTotalCount == 0) {
            return;
        }
        float sum = position + positionOffset;
        boolean leftToRight = sum >= mLastPositionSum;
        mLastPositionSum = sum;
        // The title of page position is in view by 1 - offset, the next one by offset, the rest
        // not at all.
        for (int i = 0; i < mTotalCount; i++) {
            float percent;
            if (i == position) {
                percent = 1f - positionOffset;
            } else if (i == position + 1) {
                percent = positionOffset;
            } else {
                percent = 0f;
            }
            // Only titles whose share changed are told. A rise calls onEnter with the new share,
            // and a fall calls onLeave with the share lost. At position 1, offset 0.3, title 1
            // goes from 1 to 0.7 and onLeave gets 0.3, while title 2 goes from 0 to 0.3 and
            // onEnter gets 0.3. After a rebuild every stored value is -1, so every title gets
            // onEnter, most with 0.
            if (i < mEnterPercents.length && percent != mEnterPercents[i]) {
                IPagerTitleView titleView = getPagerTitleView(i);
                if (titleView != null) {
                    if (percent > mEnterPercents[i]) {
                        titleView.onEnter(i, mTotalCount, percent, leftToRight);
                    } else {
                        titleView.onLeave(i, mTotalCount, 1f - percent, leftToRight);
                    }
                }
                mEnterPercents[i] = percent;
            }
        }
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        if (mScrollView != null && !mPositionDataList.isEmpty()) {
            // Position is clamped to the measured titles; on the last title next equals current,
            // and the row holds still.
            int current = Math.min(mPositionDataList.size() - 1, Math.max(0, position));
            int next = Math.min(mPositionDataList.size() - 1, current + 1);
            // Scroll that puts the title's centre at the pivot, blended toward the next title's
            // scroll by the offset. With a 400px view, pivot 0.5 and centres 600 and 800, offset
            // 0.25 gives 400 + 200 × 0.25 = 450. HorizontalScrollView.scrollTo clamps values
            // beyond the scrollable range.
            float from = mPositionDataList.get(current).horizontalCenter() - mScrollView.getWidth() * mScrollPivotX;
            float to = mPositionDataList.get(next).horizontalCenter() - mScrollView.getWidth() * mScrollPivotX;
            mScrollView.scrollTo((int) (from + (to - from) * positionOffset), 0);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (mAdapter == null) {
            return;
        }
        // Stored so onLayout, a data change and attachment can show this page again.
        mCurrentIndex = position;
        for (int i = 0; i < mTotalCount; i++) {
            IPagerTitleView titleView = getPagerTitleView(i);
            if (titleView != null) {
                if (i == position) {
                    titleView.onSelected(i, mTotalCount);
                } else {
                    titleView.onDeselected(i, mTotalCount);
                }
            }
        }
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Kept for onLayout, which only repositions while this is idle.
        mScrollState = state;
        if (mIndicator != null) {
            mIndicator.onPageScrollStateChanged(state);
        }
    }

    /**
     * Rebuilds on attachment so the views follow the adjust mode and adapter as they are now, then
     * reselects the current page if it is in range.
     */
    @Override
    public void onAttachToIndicator() {
        init();
        if (mCurrentIndex < mTotalCount) {
            onPageSelected(mCurrentIndex);
        }
    }

    @Override
    public void onDetachFromIndicator() {
    }

    /**
     * Goes through the adapter so the registered observer's onChanged rebuilds; without an adapter
     * it does nothing.
     */
    @Override
    public void notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
