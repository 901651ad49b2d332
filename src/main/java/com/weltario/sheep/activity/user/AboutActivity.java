/*
 * Builds a static about screen. The title bar gets a back arrow that finishes the page, the
 * version label is read from the installed package, and two rows each open WebYXActivity with a
 * fixed title and page address. There is no presenter or view contract, so getIView and
 * createPresenter return null and initData does nothing.
 */
package com.weltario.sheep.activity.user;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.valbefen.androidlib.mvp.baseView.activity.AbsTemplateActivity;
import cn.valbefen.androidlib.mvp.presenter.AbsBasePresenter;
import cn.valbefen.androidlib.mvp.view.IView;
import cn.valbefen.androidlib.titlebar.helpImp.CommonTitleBarHelp;

import com.blankj.utilcode.util.AppUtils;
import com.weltario.sheep.R;

import unnamed.ActivityLauncher;

/**
 * About page: app name and version, with the agreement and privacy pages.
 */
public class AboutActivity extends AbsTemplateActivity {

    /**
     * Entry point for other screens; it goes through ActivityLauncher, so callers need only a
     * Context.
     */
    public static void startActivity(Context context) {
        ActivityLauncher.startActivity(context, AboutActivity.class);
    }

    @Override
    public int getChildContentLayoutRes() {
        return R.layout.act_user_about;
    }

    @Override
    public IView getIView() {
        return null;
    }

    @Override
    public AbsBasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initTitleBar() {
        // The title bar is set up only when the helper is a CommonTitleBarHelp; with any other
        // helper this page sets no title and no back handler.
        if (mAbsTitleBarHelp instanceof CommonTitleBarHelp) {
            CommonTitleBarHelp titleBarHelp = (CommonTitleBarHelp) mAbsTitleBarHelp;
            titleBarHelp.showTiTleBar();
            titleBarHelp.setTitle("关于我们");
            titleBarHelp.setLeftImageVisibility(View.VISIBLE);
            titleBarHelp.setOnLeftClickListener(new CommonTitleBarHelp.LeftClickListener() {
                @Override
                public void onLeftClick(View view) {
                    finish();
                }
            });
        }
    }

    /**
     * The version label is the version name with a V in front, so a version name of 1.2.0 shows as
     * V1.2.0.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.about_tv_version)).setText("V" + AppUtils.getAppVersionName());
        // Both rows pass mContext with a fixed title and address; nothing here checks the address,
        // and the web screen loads whatever it is given.
        findViewById(R.id.about_ll_agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebYXActivity.startActivity(mContext, "用户协议", "http://www.app-host.example/app/sheepuserAgreement.html");
            }
        });
        findViewById(R.id.about_ll_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebYXActivity.startActivity(mContext, "隐私政策", "http://www.app-host.example/app/sheepprivacy.html");
            }
        });
    }

    @Override
    public void initData() {
    }
}
