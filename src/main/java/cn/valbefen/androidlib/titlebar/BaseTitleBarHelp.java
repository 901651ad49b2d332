/*
 * Shared setup for the helpers. The constructor clears the parent's title bar container and
 * inflates the chosen layout into it. It then calls initTitleBar and setTitleBarOptions in that
 * order, so subclasses can look up their views before options are applied. Options come from the
 * ITitleBarView, or from TitleBarOptionsManager when that returns null.
 */
package cn.valbefen.androidlib.titlebar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import cn.valbefen.androidlib.R;
import cn.valbefen.androidlib.titlebar.options.TitleBarOptions;
import cn.valbefen.androidlib.titlebar.options.TitleBarOptionsManager;

public abstract class BaseTitleBarHelp extends AbsTitleBarHelp {

    private FrameLayout mTitleBarContainer;
    public ITitleBarView mTitleBarView;
    public Context mContext;

    /**
     * initTitleBar runs here, before the subclass constructor body, so subclass fields assigned in
     * it must have no initializers, or they would be reset after super() returns.
     */
    public BaseTitleBarHelp(ITitleBarView titleBarView, View parentView, int layoutRes) {

        this.mTitleBarView = titleBarView;
        this.mContext = parentView.getContext();
        this.mTitleBarContainer = parentView.findViewById(R.id.layout_common_title_bar_container);

        if (mTitleBarContainer != null) {
            mTitleBarContainer.removeAllViews();
        }

        final View rootView = LayoutInflater.from(mContext).inflate(layoutRes, mTitleBarContainer, true);
        if (rootView != null) {
            initTitleBar();

            TitleBarOptions options = this.mTitleBarView.getTitleBarOptions();
            if (options != null) {
                setTitleBarOptions(options);
            } else {
                setTitleBarOptions(TitleBarOptionsManager.Holder.getInstance().getTitleBarOptions());
            }
        }
    }

    /**
     * init title bar
     */
    public abstract void initTitleBar();

    public abstract void setTitleBarOptions(TitleBarOptions options);


    /**
     * get title bar, it's containers
     *
     * @return view
     */
    @Override
    public View getTitleBar() {
        return mTitleBarContainer;
    }
}
