/*
 * ButterKnife binds etPhone and tvSendCode through LoginActivity_ViewBinding, and routes the
 * send-code tap to onViewClicked. That handler checks the number, stores it in phone and calls
 * sendVerifySms. When the request completes, showCodeDialog opens, and its submit calls doLogin
 * with the stored phone. A successful login saves the session, posts USER_DATA_UPDATE on RxBus and
 * finishes; errors from both requests go through showError.
 */
package com.weltario.sheep.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valbefen.androidlib.mvp.baseView.activity.AbsTemplateActivity;
import cn.valbefen.androidlib.mvp.presenter.AbsBasePresenter;
import cn.valbefen.androidlib.mvp.view.IView;
import cn.valbefen.androidlib.titlebar.helpImp.CommonTitleBarHelp;

import com.hwangjr.rxbus.RxBus;
import com.lxj.xpopup.XPopup;
import com.weltario.sheep.R;
import com.weltario.sheep.activity.SplashActivity;
import com.weltario.sheep.common.UserDataCacheManager;
import com.weltario.sheep.net.ESRetrofitUtil;
import com.weltario.sheep.net.EnpcryptionRetrofitWrapper;
import com.weltario.sheep.net.resp.LoginResp;
import com.weltario.sheep.utils.FStatusBarUtil;
import com.weltario.sheep.widget.dialog.CodeDialogView;
import com.weltario.sheep.widget.view.CustomerToast;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * Phone login. The user types a phone number and asks for the SMS code (sendVerifySms); the code
 * is typed in CodeDialogView and sent with the phone to doLogin. The reply is kept by
 * UserDataCacheManager.saveLoginInfo (token and user) and the screen closes. Opened by
 * CommonBizUtils.isLogin and, on a lost token, by UserDataCacheManager.tokenInvalidTip, which
 * clears the task: then the app starts again from the splash after login.
 */
public class LoginActivity extends AbsTemplateActivity {
    /**
     * Assigned by LoginActivity_ViewBinding and set back to null by its unbind, so neither field
     * is usable outside the binding's lifetime.
     */
    @BindView(R.id.et_login_phone)
    public EditText etPhone;
    @BindView(R.id.tv_login_send_code)
    public TextView tvSendCode;

    private CommonTitleBarHelp mCommonTitleBarHelp;
    /**
     * Captured at the send-code tap and reused by doLogin. Editing the field after the code is
     * sent does not change the number used to log in.
     */
    private String phone;

    @Override
    public IView getIView() {
        return null;
    }

    @Override
    public AbsBasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getChildContentLayoutRes() {
        return R.layout.act_login;
    }

    @Override
    public void initTitleBar() {
        if (mAbsTitleBarHelp instanceof CommonTitleBarHelp) {
            mCommonTitleBarHelp = (CommonTitleBarHelp) mAbsTitleBarHelp;
        }
        // The field is null when the helper was not a CommonTitleBarHelp, and the title bar is
        // then left as the base class made it.
        if (mCommonTitleBarHelp != null) {
            mCommonTitleBarHelp.showTiTleBar();
            mCommonTitleBarHelp.setTitle("登录");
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
    public void initView(Bundle pSavedInstanceState) {
        FStatusBarUtil.setTransparentForImageView(this, null);
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.tv_login_send_code})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_login_send_code:
                // The number is trimmed before the check, so 11 digits with spaces around them
                // pass. Only the length is tested: any 11 characters pass, while 10 or 12 show the
                // toast and stop.
                phone = etPhone.getText().toString().trim();
                if (phone.length() != 11) {
                    CustomerToast.showToast(mContext, "请输入正确的手机号", false);
                    return;
                }
                sendVerifySms();
                break;
        }
    }

    private void sendVerifySms() {
        showLoadDialog();
        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().sendVerifySms(phone)
                .subscribe(new Consumer<Object>() {
                    // Emitted items are ignored. The loading dialog is closed only by the error or
                    // completion callback.
                    @Override
                    public void accept(Object o) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoadDialog();
                        showError(throwable);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // The reply carries no payload, so the code dialog opens on completion.
                        hideLoadDialog();
                        CustomerToast.showToast(mContext, "验证码已发送", false);
                        showCodeDialog();
                    }
                }));
    }

    private void showCodeDialog() {
        // A fresh dialog is built for every successful send, and its submit callback is bound to
        // this activity's doLogin.
        CodeDialogView codeDialogView = new CodeDialogView(mContext);
        codeDialogView.setOnClickSubmitListener(new CodeDialogView.SubmitListener() {
            @Override
            public void onClickSubmit(String code) {
                // The code is trimmed but not checked, so an empty code still reaches doLogin and
                // the server rejects or accepts it.
                doLogin(code.trim());
            }

            // Cancelling does nothing here. The stored phone stays set, so tapping send again
            // starts the same flow.
            @Override
            public void onClickCancel() {

            }
        });
        new XPopup.Builder(mContext).asCustom(codeDialogView).show();
    }

    private void doLogin(String code) {
        showLoadDialog();
        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().doLogin(phone, code)
                .subscribe(new Consumer<LoginResp>() {
                    @Override
                    public void accept(LoginResp loginResp) throws Exception {
                        hideLoadDialog();
                        // The save comes before the RxBus post, so the user passed in the event is
                        // read after the new login is stored.
                        UserDataCacheManager.getInstance().saveLoginInfo(loginResp);
                        UserDataCacheManager.getInstance().setPhone(true);
                        // The Mine tab draws the new user from this event.
                        RxBus.get().post("USER_DATA_UPDATE", UserDataCacheManager.getInstance().getUserInfo());
                        CustomerToast.showToast(mContext, "登录成功", false);
                        // When this screen is alone in its task, as after the task is cleared on a
                        // lost token, finishing would leave nothing on screen. The splash is
                        // started so the app starts again; from any other caller the previous
                        // screen simply shows again.
                        if (isTaskRoot()) {
                            startActivity(new Intent(mContext, SplashActivity.class));
                        }
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A wrong or expired code keeps the screen open; the user asks for a new
                        // code with the same button.
                        hideLoadDialog();
                        showError(throwable);
                    }
                }));
    }

    private void showError(Throwable throwable) {
        // Same split as the other pages: the server's message for an APIException, otherwise the
        // throwable's own message.
        if (throwable instanceof ESRetrofitUtil.APIException) {
            CustomerToast.showToast(mContext, ((ESRetrofitUtil.APIException) throwable).message, false);
        } else {
            CustomerToast.showToast(mContext, throwable.getMessage(), false);
        }
    }
}
