/*
 * Shows a static page titled "世界睡眠日" whose content comes from activity_sheep_day. It shows the
 * title bar, whose left icon finishes the activity, and makes the status bar transparent. It loads
 * no data and has no presenter. onViewClicked is bound to an empty id list, so no view sends
 * clicks to it and its switch has only the default case.
 */
package com.weltario.sheep.activity.sheep;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import cn.valbefen.androidlib.mvp.baseView.activity.AbsTemplateActivity;
import cn.valbefen.androidlib.mvp.presenter.AbsBasePresenter;
import cn.valbefen.androidlib.mvp.view.IView;
import cn.valbefen.androidlib.titlebar.helpImp.CommonTitleBarHelp;

import com.weltario.sheep.R;
import com.weltario.sheep.utils.FStatusBarUtil;

import unnamed.ActivityLauncher;

/**
 * 世界睡眠日页面
 */
public class SheepDayActivity extends AbsTemplateActivity {

    private CommonTitleBarHelp mCommonTitleBarHelp;

    public static void startActivity(Context context) {
        ActivityLauncher.start(context, SheepDayActivity.class);
    }

    @Override
    public void initTitleBar() {
        if (mAbsTitleBarHelp instanceof CommonTitleBarHelp) {
            mCommonTitleBarHelp = (CommonTitleBarHelp) mAbsTitleBarHelp;
        }

        if (null != mCommonTitleBarHelp) {
            // The bar is made visible here, with the title text and a left icon that finishes the
            // activity.
            mCommonTitleBarHelp.showTiTleBar();
            mCommonTitleBarHelp.setTitle("世界睡眠日");
            mCommonTitleBarHelp.setLeftImageVisibility(View.VISIBLE);
            mCommonTitleBarHelp.setOnLeftClickListener(new CommonTitleBarHelp.LeftClickListener() {

                @Override
                public void onLeftClick(View view) {
                    finish();
                }
            });
        }
    }

    @Override
    public AbsBasePresenter createPresenter() {
        return null;
    }

    @Override
    public IView getIView() {
        return null;
    }

    @Override
    public int getChildContentLayoutRes() {
        return R.layout.activity_sheep_day;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        FStatusBarUtil.setTransparentForImageView(this, null);

    }

    @Override
    public void initData() {
    }


    /**
     * No ids are listed, so no view is given this click handler.
     */
    @OnClick({

    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }
}
