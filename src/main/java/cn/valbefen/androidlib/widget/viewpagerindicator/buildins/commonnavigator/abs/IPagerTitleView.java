package cn.valbefen.androidlib.widget.viewpagerindicator.buildins.commonnavigator.abs;

/**
 * A tab title. While the pager scrolls, the title of the page coming into view gets onEnter with
 * how far it has come (0 to 1) and the one going out gets onLeave; onSelected and onDeselected
 * follow the selected page.
 */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /**
     * leavePercent is the share lost, which is 1 once the title is fully out of view.
     */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /**
     * enterPercent is the share now in view. leftToRight is true when position plus offset did not
     * decrease.
     */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
