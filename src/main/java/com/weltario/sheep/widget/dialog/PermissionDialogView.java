/*
 * Shows a bottom popup with cancel and submit buttons that dismiss the popup and then call the
 * matching SubmitListener method. The listener is stored through setOnClickSubmitListener, and
 * onCreate binds the views.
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

public class PermissionDialogView extends BottomPopupView implements android.view.View.OnClickListener {

    private String content;
    private Context mContext;
    /**
     * Both buttons call this without a null check, so setOnClickSubmitListener must be called
     * before the dialog is shown.
     */
    private SubmitListener submitListener;

    @Override
    @OnClick({R.id.tvSubmit, R.id.tvCancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvCancel:
                dismiss();
                // dismiss() runs before the callback, so the popup is already closing when the
                // caller reacts.
                submitListener.onClickCancel();
                break;
            case R.id.tvSubmit:
                dismiss();
                submitListener.onClickSubmit();
                break;
            default:
                break;
        }
    }

    public PermissionDialogView(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    @BindView(R.id.tvCancel)
    public TextView tvCancel;
    @BindView(R.id.tvSubmit)
    public TextView tvSubmit;

    @BindView(R.id.tvContent)
    public TextView tvContent;

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_permission_layout;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Only drag is turned off here. Back-key and outside-touch dismissal keep the popup
        // library's settings, and those paths call neither listener method.
        popupInfo.enableDrag = false;
        ButterKnife.bind(this);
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
