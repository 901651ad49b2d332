/*
 * Helper for the default title bar layout. The base constructor still inflates that layout, but
 * every hook here is empty, so no views are cached, options are ignored, and show or hide leave
 * the container unchanged.
 */
package cn.valbefen.androidlib.titlebar.helpImp;

import android.view.View;

import cn.valbefen.androidlib.titlebar.BaseTitleBarHelp;
import cn.valbefen.androidlib.titlebar.ITitleBarView;
import cn.valbefen.androidlib.titlebar.options.TitleBarOptions;

public class DefaultTitleBarHelp extends BaseTitleBarHelp {


    public DefaultTitleBarHelp(ITitleBarView titleBarView, View parentView, int layoutRes) {
        super(titleBarView, parentView, layoutRes);
    }

    @Override
    public void initTitleBar() {

    }

    @Override
    public void setTitleBarOptions(TitleBarOptions options) {

    }

    @Override
    public void hiddenTitleBar() {

    }

    @Override
    public void showTiTleBar() {

    }
}
