package cn.valbefen.androidlib.widget.viewpagerindicator.buildins.commonnavigator.abs;

import cn.valbefen.androidlib.widget.viewpagerindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * The mark under (or behind) the selected title; it follows the pager's scrolling.
 */
public interface IPagerIndicator {

    /**
     * CommonNavigator also calls this after each idle layout, with the current page and offset 0.
     */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /**
     * Called after the titles have been told.
     */
    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /**
     * Called after each layout with the bounds of every title.
     */
    void onPositionDataProvide(List<PositionData> dataList);
}
