/*
 * Shows a bottom popup with a cancel and a submit button that both dismiss and then call an
 * optional SubmitListener. Cancel also adds one to today's play count in UserDataCacheManager.
 * onCreate reads that same count to label the cancel button, so each cancel changes what the next
 * dialog shows.
 */
package com.weltario.sheep.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lxj.xpopup.core.BottomPopupView;
import com.weltario.sheep.R;
import com.weltario.sheep.common.UserDataCacheManager;

public class MemberTipDialogView extends BottomPopupView implements android.view.View.OnClickListener {


    private final Context mContext;

    /**
     * Optional; with a null listener the buttons only dismiss, and cancel still raises the count.
     */
    private SubmitListener submitListener;


    @Override
    @OnClick({R.id.tvMemberTipCancel, R.id.tvMemberTipSubmit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvMemberTipCancel:
                dismiss();
                // The count rises only on cancel. For example, count 0 gives the ten-more-minutes
                // label, one cancel makes it 1, and the next dialog created shows the exit-now
                // label.
                UserDataCacheManager.getInstance().setTodayPlayNumber(UserDataCacheManager.getInstance().getTodayPlayNumber() + 1);
                if (submitListener != null) {
                    submitListener.onClickCancel();
                }
                break;
            case R.id.tvMemberTipSubmit:
                dismiss();
                if (submitListener != null) {
                    submitListener.onClickSubmit();
                }
                break;
            default:
                break;
        }
    }

    public MemberTipDialogView(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    @BindView(R.id.tvMemberTipCancel)
    public TextView tvCancel;

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_member_tip_layout;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        //禁止拖动手势
        popupInfo.isMoveUpToKeyboard = false;
        popupInfo.enableDrag = false;
        popupInfo.isDismissOnBackPressed = false;
        popupInfo.isDismissOnTouchOutside = false;
        ButterKnife.bind(this);
        // Any count above zero selects the exit label; zero or below selects the extra-time label.
        if(UserDataCacheManager.getInstance().getTodayPlayNumber()>0){
            tvCancel.setText("立即退出");
        } else {
            tvCancel.setText("再来10分钟");
        }

    }

    /**
     * 定义点击回调接口
     */
    public interface SubmitListener {
        void onClickCancel();

        void onClickSubmit();
    }

    /**
     * 设置对外点击事件
     *
     * @param submitListener
     */
    public void setOnClickSubmitListener(SubmitListener submitListener) {
        this.submitListener = submitListener;
    }
}
