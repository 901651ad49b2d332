/*
 * Shows a bottom consent popup with cancel, submit and agreement buttons. Cancel and submit both
 * dismiss the popup and then report to the listener given to setOnClickSubmitListener. The
 * agreement button opens a titled web page in WebYXActivity and leaves the popup showing.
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

public class TipsMemberDialogView extends BottomPopupView implements View.OnClickListener {

    private Context mContext;

    public TipsMemberDialogView(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    public interface SubmitListener {
        void onClickSubmit();
        void onClickCancel();
    }
    /**
     * onClick calls this without a null test, so it must be set before cancel or submit can be
     * tapped.
     */
    private SubmitListener submitListener;

    @OnClick({R.id.tips_member_cancel, R.id.tips_member_submit, R.id.tips_member_agreement})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tips_member_cancel:
                // dismiss runs before the callback, so the callback runs while the popup is
                // already closing.
                dismiss();
                submitListener.onClickCancel();
                break;
            case R.id.tips_member_submit:
                dismiss();
                submitListener.onClickSubmit();
                break;
            case R.id.tips_member_agreement:
                // 跳转到会员服务协议
                WebYXActivity.startActivity(mContext, "会员服务协议", "http://www.app-host.example/app/member.html");
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Turns off drag-to-close and keyboard lift, then binds the three buttons to onClick.
        popupInfo.enableDrag = popupInfo.isMoveUpToKeyboard = false;
        ButterKnife.bind(this);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.layout_tips_member_dialog;
    }

    public void setOnClickSubmitListener(SubmitListener listener) {
        submitListener = listener;
    }
}
