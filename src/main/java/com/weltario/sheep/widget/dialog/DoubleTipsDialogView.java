/*
 * Bottom popup with a message and confirm and cancel buttons. An optional message from the
 * constructor replaces the layout's text in onCreate. The dismiss flag decides whether confirm
 * closes the popup or leaves it open for the caller to close with toDismiss. Cancel always
 * dismisses, and both buttons notify the listener if one is set.
 */
package com.weltario.sheep.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lxj.xpopup.core.BottomPopupView;
import com.weltario.sheep.R;
import com.weltario.sheep.utils.CommonBizUtils;

public class DoubleTipsDialogView extends BottomPopupView implements View.OnClickListener {
    private SubmitListener submitListener;
    @BindView(R.id.tv_submit)
    public TextView tvSubmit;
    private Context mContext;
    private String content;
    /**
     * Defaults to true. When false, confirm only notifies the listener, and the popup stays open
     * until toDismiss or cancel.
     */
    private boolean dismiss = true;
    @BindView(R.id.tv_cancel)
    public TextView tvCancel;
    @BindView(R.id.tv_content)
    public TextView tvContent;

    public DoubleTipsDialogView(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    public DoubleTipsDialogView(@NonNull Context context, String content) {
        super(context);
        this.mContext = context;
        this.content = content;
    }

    public DoubleTipsDialogView(@NonNull Context context, String content, boolean dismiss) {
        super(context);
        this.mContext = context;
        this.content = content;
        this.dismiss = dismiss;

    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_double_tips;
    }

    @OnClick({R.id.tv_submit, R.id.tv_cancel})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                if (null != submitListener) {
                    submitListener.onClickCancel();
                }
                break;
            case R.id.tv_submit:
                // With dismiss false, the keyboard is not closed either; only the callback runs.
                if (!dismiss) {
                    if (null != submitListener) {
                        submitListener.onClickSubmit();
                    }
                    return;
                }

                // Dismisses before notifying, so the listener runs while the popup is closing.
                dismiss();
                CommonBizUtils.closeSoftInput(v);
                if (null != submitListener) {
                    submitListener.onClickSubmit();
                }
                break;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Only dragging is switched off. The back key and outside touches are left as the library
        // sets them.
        popupInfo.enableDrag = false;

        ButterKnife.bind(this);
        // A null or empty message keeps the layout's own text.
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
    }

    public interface SubmitListener {
        void onClickSubmit();

        void onClickCancel();
    }

    /**
     * Public way to close the popup, needed when dismiss is false.
     */
    public void toDismiss() {
        dismiss();
    }

    public void setOnClickSubmitListener(SubmitListener submitListener) {
        this.submitListener = submitListener;
    }
}
