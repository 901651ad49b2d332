package cn.valbefen.androidlib.widget.viewpagerindicator.buildins.commonnavigator.abs;

/**
 * A title that reports where its content lies inside it, so an indicator can fit the content.
 */
public interface IMeasurablePagerTitleView extends IPagerTitleView {

    /**
     * CommonNavigator copies these into PositionData after each layout.
     */
    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
