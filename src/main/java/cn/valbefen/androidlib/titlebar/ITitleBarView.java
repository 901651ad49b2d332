package cn.valbefen.androidlib.titlebar;

import cn.valbefen.androidlib.titlebar.options.TitleBarOptions;

/**
 * The value of getTitleBarLayoutRes decides which helper AbsTitleBarHelp.create builds.
 */
public interface ITitleBarView {

    /**
     * 标题栏布局
     *
     * @return layoutRes
     */
    int getTitleBarLayoutRes();

    /**
     * get title helper
     * @return titleBarHelp
     */
    AbsTitleBarHelp getAbsTitleBarHelp();

    /**
     * 标题栏设置
     *
     * @return options
     */
    TitleBarOptions getTitleBarOptions();
}
