/*
 * Chooses and builds a title bar helper from the layout resource an ITitleBarView reports, and
 * declares what every helper offers: the title bar view, and showing or hiding it. create matches
 * the layout id against three known layouts. Each layout is tied to one helper subclass, whose
 * constructor inflates that layout into the parent.
 */
package cn.valbefen.androidlib.titlebar;

import android.view.View;

import cn.valbefen.androidlib.R;
import cn.valbefen.androidlib.titlebar.helpImp.CommonTitleBarHelp;
import cn.valbefen.androidlib.titlebar.helpImp.DefaultTitleBarHelp;
import cn.valbefen.androidlib.titlebar.helpImp.RightIvTitleBarHelp;

public abstract class AbsTitleBarHelp {

    public static final int DEFAULT_TITLE_BAR = R.layout.layout_default_title_bar;
    public static final int DEFAULT_COMMON_TITLE_BAR = R.layout.layout_common_title;
    public static final int DEFAULT_RIGHT_IV_BAR = R.layout.ucrop_layout_right_iv_title;

    /**
     * Returns null for any layout id other than the three constants, so callers must check the
     * result before use.
     */
    public static AbsTitleBarHelp create(ITitleBarView titleBarView, View parentView) {

        final int layoutRes = titleBarView.getTitleBarLayoutRes();

        if (layoutRes == DEFAULT_TITLE_BAR) {
            return new DefaultTitleBarHelp(titleBarView, parentView, layoutRes);
        } else if (layoutRes == DEFAULT_COMMON_TITLE_BAR) {
            return new CommonTitleBarHelp(titleBarView, parentView, layoutRes);
        } else if (layoutRes == DEFAULT_RIGHT_IV_BAR) {
            return new RightIvTitleBarHelp(titleBarView, parentView, layoutRes);
        } else {
            return null;
        }
    }

    /**
     * 得到标题栏
     */
    public abstract View getTitleBar();

    /**
     * 显示标题栏
     */
    public abstract void showTiTleBar();

    /**
     * 隐藏标题栏
     */
    public abstract void hiddenTitleBar();
}
