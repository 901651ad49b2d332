/*
 * Two buttons share onViewClicked. Keep starts MainActivity and finishes. Confirm sends an
 * ACTION_DELETE intent for this app's own package in a new task, then finishes. No presenter or
 * view contract is used.
 */
package com.weltario.sheep.activity.user;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import butterknife.OnClick;

import cn.valbefen.androidlib.mvp.baseView.activity.AbsTemplateMActivity;
import cn.valbefen.androidlib.mvp.presenter.AbsBasePresenter;
import cn.valbefen.androidlib.mvp.view.IView;

import com.weltario.sheep.R;
import com.weltario.sheep.activity.MainActivity;
import com.weltario.sheep.utils.FStatusBarUtil;

/**
 * Opened from the launcher's uninstall shortcut (through SplashActivity). The user confirms the
 * uninstall, which hands over to the system's uninstall screen, or keeps the app and goes on to the
 * main screen.
 */
public class UninstallConfirmActivity extends AbsTemplateMActivity {

    @Override
    public int getChildContentLayoutRes() {
        return R.layout.act_uninstall_confirm;
    }

    @Override
    public IView getIView() {
        return null;
    }

    @Override
    public AbsBasePresenter createPresenter() {
        return null;
    }

    /**
     * This base class's initView takes no Bundle, unlike the AbsTemplateActivity pages.
     */
    @Override
    public void initView() {
        FStatusBarUtil.setTransparentForImageView(this, null);
    }

    @Override
    public void initData() {
    }

    @OnClick({R.id.tv_uninstall_keep, R.id.tv_uninstall_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_uninstall_keep:
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            case R.id.tv_uninstall_confirm:
                // The data URI is package: plus this app's own name, so a package named a.b gives
                // package:a.b and the system asks about removing this app.
                Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + getPackageName()));
                // The system uninstall screen starts in its own task, apart from this screen,
                // which finishes right after.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                // Both branches finish, so back navigation never returns to this confirmation.
                finish();
                break;
            default:
                break;
        }
    }
}
