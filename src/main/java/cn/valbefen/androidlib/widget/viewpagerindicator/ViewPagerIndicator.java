package cn.valbefen.androidlib.widget.viewpagerindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import cn.valbefen.androidlib.widget.viewpagerindicator.abs.IPagerNavigator;

/**
 * Tab indicator container: shows one navigator (for example a CommonNavigator) and passes the
 * pager's events to it. ViewPagerHelper.bind connects it to a ViewPager.
 */
public class ViewPagerIndicator extends FrameLayout {

    /**
     * Null until setNavigator; while it is null, every pager event is dropped.
     */
    private IPagerNavigator mNavigator;

    public ViewPagerIndicator(Context context) {
        super(context);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mNavigator != null) {
            mNavigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        if (mNavigator != null) {
            mNavigator.onPageSelected(position);
        }
    }

    public void onPageScrollStateChanged(int state) {
        if (mNavigator != null) {
            mNavigator.onPageScrollStateChanged(state);
        }
    }

    public IPagerNavigator getNavigator() {
        return mNavigator;
    }

    /**
     * Replaces the shown navigator; a navigator that is a View fills this container.
     */
    public void setNavigator(IPagerNavigator navigator) {
        // Setting the current navigator again must not detach it and add it a second time.
        if (mNavigator == navigator) {
            return;
        }
        if (mNavigator != null) {
            mNavigator.onDetachFromIndicator();
        }
        mNavigator = navigator;
        // This also runs for null, so setNavigator(null) empties the container.
        removeAllViews();
        // A navigator that is not a View still receives events, but it is never added or attached.
        if (mNavigator instanceof View) {
            addView((View) mNavigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // This is called after addView, so the navigator is already a child of this container
            // when it builds itself.
            mNavigator.onAttachToIndicator();
        }
    }
}
