/*
 * Bottom popup offering submit and cancel buttons. It cannot be dragged, dismissed with the back
 * key or closed by an outside touch, so one of the two buttons must be tapped. Both buttons
 * dismiss first and then notify the listener.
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

public class HighPraiseDialogView extends BottomPopupView implements View.OnClickListener {
    /**
     * Both buttons call this without a null check, so it must be set before the popup is shown.
     */
    private SubmitListener submitListener;
    @BindView(R.id.tv_submit)
    public TextView tvSubmit;
    private Context mContext;
    private String content;
    @BindView(R.id.tv_cancel)
    public TextView tvCancel;
    @BindView(R.id.tv_content)
    public TextView tvContent;

    public HighPraiseDialogView(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_high_praise;
    }

    @OnClick({R.id.tv_submit, R.id.tv_cancel})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                submitListener.onClickCancel();
                break;
            case R.id.tv_submit:
                dismiss();
                submitListener.onClickSubmit();
                break;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The chained assignment turns off dragging, the back key and outside touches together.
        popupInfo.enableDrag = popupInfo.isDismissOnBackPressed = popupInfo.isDismissOnTouchOutside = false;

        ButterKnife.bind(this);
    }

    public interface SubmitListener {
        void onClickSubmit();

        void onClickCancel();
    }

    public void setOnClickSubmitListener(SubmitListener submitListener) {
        this.submitListener = submitListener;
    }
}
