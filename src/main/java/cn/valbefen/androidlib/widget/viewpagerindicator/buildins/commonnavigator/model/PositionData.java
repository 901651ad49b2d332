package cn.valbefen.androidlib.widget.viewpagerindicator.buildins.commonnavigator.model;

/**
 * Bounds of one title in the navigator: the whole title view and the part its content (text)
 * takes, in the navigator's coordinates.
 */
public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;
    public int mContentLeft;
    public int mContentTop;
    public int mContentRight;
    public int mContentBottom;

    public int width() {
        return mRight - mLeft;
    }

    public int contentWidth() {
        return mContentRight - mContentLeft;
    }

    public int horizontalCenter() {
        // Integer division rounds down: left 10 and right 15 give 12.
        return mLeft + width() / 2;
    }
}
