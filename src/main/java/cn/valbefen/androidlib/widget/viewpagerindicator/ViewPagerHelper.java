package cn.valbefen.androidlib.widget.viewpagerindicator;

import androidx.viewpager.widget.ViewPager;

/**
 * Connects a ViewPager to a ViewPagerIndicator.
 */
public class ViewPagerHelper {

    /**
     * Forwards every page change of viewPager to indicator, and shows the pager's current page at
     * once.
     */
    public static void bind(final ViewPagerIndicator indicator, ViewPager viewPager) {
        // Each call adds another listener, so binding one pager twice delivers every event to the
        // indicator twice.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                indicator.onPageScrollStateChanged(state);
            }
        });
        // The listener hears only later changes, so without this the indicator shows no selection
        // until the page first changes.
        indicator.onPageSelected(viewPager.getCurrentItem());
    }
}
