/*
 * Shows a bottom popup asking the user to accept terms, with cancel, submit and two link buttons.
 * Cancel and submit dismiss the popup and then call the listener given to
 * setOnClickSubmitListener. The user agreement and privacy buttons each open a fixed page with a
 * title in WebYXActivity and leave the popup showing.
 */
package com.weltario.sheep.widget.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lxj.xpopup.core.BottomPopupView;
import com.weltario.sheep.R;
import com.weltario.sheep.activity.user.WebYXActivity;

public class TipsPermissionDialogView extends BottomPopupView implements View.OnClickListener {

    private Context mContext;

    public TipsPermissionDialogView(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    public interface SubmitListener {
        void onClickSubmit();
        void onClickCancel();
    }
    /**
     * onClick calls this directly, so it must be set before cancel or submit is tapped.
     */
    private SubmitListener submitListener;

    @OnClick({R.id.tips_permission_cancel, R.id.tips_permission_submit, R.id.tips_permission_agreement, R.id.tips_permission_privacy})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tips_permission_cancel:
                dismiss();
                submitListener.onClickCancel();
                break;
            case R.id.tips_permission_submit:
                // Submit and cancel differ only in which callback runs after dismiss.
                dismiss();
                submitListener.onClickSubmit();
                break;
            case R.id.tips_permission_agreement:
                // 跳转到用户协议
                WebYXActivity.startActivity(mContext, "用户协议", "http://www.app-host.example/app/sheepuserAgreement.html");
                break;
            case R.id.tips_permission_privacy:
                // 跳转到隐私策略
                WebYXActivity.startActivity(mContext, "隐私策略", "http://www.app-host.example/app/sheepprivacy.html");
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // One chained assignment turns off both drag-to-close and keyboard lift.
        popupInfo.enableDrag = popupInfo.isMoveUpToKeyboard = false;
        ButterKnife.bind(this);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.layout_tips_permission_dialog;
    }

    public void setOnClickSubmitListener(SubmitListener listener) {
        submitListener = listener;
    }
}
