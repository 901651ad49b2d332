/*
 * Helper for the layout with a title, a left text and a right ImageView. initTitleBar, called from
 * the base constructor, caches those three views from the container. Callers style the views
 * through the getters, since this class has no setters and leaves options unapplied.
 * hiddenTitleBar and showTiTleBar switch the whole container between GONE and VISIBLE.
 */
package cn.valbefen.androidlib.titlebar.helpImp;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.valbefen.androidlib.R;
import cn.valbefen.androidlib.titlebar.BaseTitleBarHelp;
import cn.valbefen.androidlib.titlebar.ITitleBarView;
import cn.valbefen.androidlib.titlebar.options.TitleBarOptions;

public class RightIvTitleBarHelp extends BaseTitleBarHelp {

    private TextView mTvTitle;
    private TextView mTvLeftBack;
    private ImageView mIvRight;

    public RightIvTitleBarHelp(ITitleBarView titleBarView, View parentView, int layoutRes) {
        super(titleBarView, parentView, layoutRes);
    }

    @Override
    public void initTitleBar() {

        FrameLayout titleContainer = (FrameLayout) getTitleBar();
        // These ids must exist in the inflated layout; a missing one leaves its field null, and
        // the matching getter then returns null.
        mTvTitle = titleContainer.findViewById(R.id.layout_common_title_tv);
        mTvLeftBack = titleContainer.findViewById(R.id.layout_common_title_tv_left);
        mIvRight = titleContainer.findViewById(R.id.layout_common_title_iv_right);
    }

    @Override
    public void setTitleBarOptions(TitleBarOptions options) {

    }

    public TextView getTvLeftBack() {
        return mTvLeftBack;
    }

    public ImageView getTvRightIv() {
        return mIvRight;
    }

    public TextView getTvTitle() {
        return mTvTitle;
    }

    @Override
    public void hiddenTitleBar() {
        FrameLayout titleContainer = (FrameLayout) getTitleBar();
        if (titleContainer != null) {
            titleContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void showTiTleBar() {
        FrameLayout titleContainer = (FrameLayout) getTitleBar();
        if (titleContainer != null) {
            titleContainer.setVisibility(View.VISIBLE);
        }
    }
}
