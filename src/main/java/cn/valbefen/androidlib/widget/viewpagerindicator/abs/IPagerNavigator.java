package cn.valbefen.androidlib.widget.viewpagerindicator.abs;

/**
 * What a ViewPagerIndicator shows. It receives the pager's events through the indicator.
 */
public interface IPagerNavigator {

    /**
     * ViewPagerIndicator.setNavigator calls this once the navigator has been added as a child
     * view.
     */
    void onAttachToIndicator();

    /**
     * Called before another navigator replaces this one.
     */
    void onDetachFromIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /**
     * Rebuilds the views after the adapter's data changed.
     */
    void notifyDataSetChanged();
}
