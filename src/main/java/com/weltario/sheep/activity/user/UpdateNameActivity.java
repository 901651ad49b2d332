/*
 * Lets the signed-in user change their nickname. Each onResume copies the cached UserInfo into
 * fields and the text box. The title bar's right-hand action reads the box and sends the new
 * nickname, together with the cached avatar URL and notice flag, through
 * EnpcryptionRetrofitWrapper. On success the cache is updated, a USER_DATA_UPDATE event carrying
 * the returned UserInfo is posted on RxBus, and the screen closes. On failure it shows a toast and
 * stays open. A clear icon is shown only while the box holds text.
 */
package com.weltario.sheep.activity.user;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valbefen.androidlib.R;
import cn.valbefen.androidlib.mvp.baseView.activity.AbsTemplateActivity;
import cn.valbefen.androidlib.mvp.presenter.AbsBasePresenter;
import cn.valbefen.androidlib.mvp.view.IView;
import cn.valbefen.androidlib.titlebar.AbsTitleBarHelp;
import cn.valbefen.androidlib.titlebar.helpImp.CommonTitleBarHelp;

import com.hwangjr.rxbus.RxBus;
import com.weltario.sheep.common.UserDataCacheManager;
import com.weltario.sheep.entity.UserInfo;
import com.weltario.sheep.net.ESRetrofitUtil;
import com.weltario.sheep.net.EnpcryptionRetrofitWrapper;
import com.weltario.sheep.utils.FStatusBarUtil;
import com.weltario.sheep.widget.view.CustomerToast;

import io.reactivex.functions.Consumer;

import unnamed.ActivityLauncher;

/**
 * The view fields are filled by UpdateNameActivity_ViewBinding, which also routes clicks on
 * ivClear to onViewClicked.
 */
public class UpdateNameActivity extends AbsTemplateActivity {
    @BindView(R.id.et_content)
    public EditText etContent;
    @BindView(R.id.iv_clear)
    public ImageView ivClear;

    private CommonTitleBarHelp mCommonTitleBarHelp;

    /**
     * These three values are sent together by updateUserInfo. Only name comes from the text box;
     * filePath and noticeFlg are resent as they were cached, so the request leaves them unchanged.
     */
    private String name;
    private String filePath;
    private boolean noticeFlg;

    /**
     * This reads the cache afresh on every call and overwrites all three fields. Whatever the text
     * box held is replaced by the cached nickname.
     */
    private void showUserInfo(){
        UserInfo userInfo = UserDataCacheManager.getInstance().getUserInfo();
        name = userInfo.nickname;
        noticeFlg = userInfo.noticeFlag;
        filePath = userInfo.avatarUrl;

        // setText fires the TextWatcher added in initView, so ivClear is shown or hidden to match
        // the loaded nickname.
        etContent.setText(name);
    }


    public static void startActivity(Context pContext) {
        ActivityLauncher.launch(pContext, UpdateNameActivity.class);
    }

    @Override
    public IView getIView() {
        return null;
    }

    @Override
    public int getChildContentLayoutRes() {
        return R.layout.activity_update_name;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initTitleBar() {
        // The helper is used only when the base class supplies a CommonTitleBarHelp. With any
        // other helper the save action is never wired, and this screen has no other path to
        // updateUserInfo.
        if (mAbsTitleBarHelp instanceof CommonTitleBarHelp) {
            mCommonTitleBarHelp = (CommonTitleBarHelp) mAbsTitleBarHelp;
        }
        if (mCommonTitleBarHelp != null) {
            mCommonTitleBarHelp.showTiTleBar();
            mCommonTitleBarHelp.setTitle("修改昵称");
            mCommonTitleBarHelp.setLeftImageVisibility(View.VISIBLE);
            mCommonTitleBarHelp.setOnLeftClickListener(new CommonTitleBarHelp.LeftClickListener() {
                @Override
                public void onLeftClick(View view) {
                    finish();
                }
            });
            mCommonTitleBarHelp.setRightImageVisibility(View.VISIBLE);
            mCommonTitleBarHelp.setRightText("保存");
            mCommonTitleBarHelp.setRightTextColor(R.color.common_color_5299EC);
            mCommonTitleBarHelp.setOnRightClickListener(new CommonTitleBarHelp.RightClickListener() {
                @Override
                public void onRightClick(View view) {
                    // The name is read at click time, so the text box at that moment is what gets
                    // saved, not the value loaded in onResume.
                    name = etContent.getText().toString();
                    updateUserInfo();
                }
            });
        }
    }




    @Override
    public AbsBasePresenter createPresenter() {
        return null;
    }


    @Override
    public void initView(Bundle pSavedInstanceState) {
        FStatusBarUtil.setTransparentForImageView(this, null);

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // A nickname "Tom" has length 3, which shows the icon; deleting it to length 0
                // hides it.
                ivClear.setVisibility(charSequence.length() > 0? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so the fields reflect the latest cache even after another
        // screen has changed it.
        showUserInfo();
    }

    @OnClick({R.id.iv_clear})
    public void onViewClicked(View v) {
        switch (v.getId()){
            case R.id.iv_clear:
                // Clearing the box also triggers the TextWatcher, which hides the icon as well.
                etContent.setText("");
                ivClear.setVisibility(View.GONE);
                break;
        }
    }

    private void updateUserInfo(){
        // The loading dialog opened here is closed by both the success consumer and the error
        // consumer.
        showLoadDialog();
        // The subscription is stored in mSubscriptions, alongside the activity's other requests.
        // noticeFlg travels as the string "true" or "false".
        mSubscriptions.add(
                EnpcryptionRetrofitWrapper.getInstance().updateCustomerInfo(filePath, name, Boolean.toString(noticeFlg))
                        .subscribe(new Consumer<UserInfo>() {
                            @Override
                            public void accept(UserInfo userInfo) throws Exception {
                                hideLoadDialog();
                                // The NICKNAME entry is written from the local name before the
                                // server's UserInfo is saved.
                                UserDataCacheManager.getInstance().setUserInfoListDes("NICKNAME", name);
                                UserDataCacheManager.getInstance().saveUserInfo(userInfo);
                                // Subscribers to the USER_DATA_UPDATE tag receive the UserInfo
                                // returned by the server. finish() runs only after the cache and
                                // the event are updated.
                                RxBus.get().post("USER_DATA_UPDATE", userInfo);
                                finish();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                hideLoadDialog();
                                // An APIException supplies its own message field. Any other error
                                // uses getMessage().
                                if(throwable instanceof ESRetrofitUtil.APIException){
                                    CustomerToast.showToast(mContext,  ((ESRetrofitUtil.APIException) throwable).message,
                                            false);
                                }else{
                                    CustomerToast.showToast(mContext,  throwable.getMessage(),false);
                                }
                            }
                        }));

    }

}
