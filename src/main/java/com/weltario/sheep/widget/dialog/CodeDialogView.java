/*
 * Bottom popup that asks for a verification code in a text field, with submit and cancel buttons.
 * Cancel dismisses the popup and then notifies the listener. Submit refuses an empty field with a
 * toast. Otherwise it dismisses, closes the soft keyboard and passes the typed text to the
 * listener.
 */
package com.weltario.sheep.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lxj.xpopup.core.BottomPopupView;
import com.weltario.sheep.R;
import com.weltario.sheep.utils.CommonBizUtils;
import com.weltario.sheep.widget.view.CustomerToast;

public class CodeDialogView extends BottomPopupView implements View.OnClickListener {
    /**
     * Called without a null check, so set it through setOnClickSubmitListener before either button
     * can be tapped.
     */
    private SubmitListener submitListener;
    @BindView(R.id.et_content)
    public EditText etContent;
    @BindView(R.id.tv_submit)
    public TextView tvSubmit;
    private Context mContext;
    private String content;
    @BindView(R.id.tv_cancel)
    public TextView tvCancel;
    @BindView(R.id.ll_content)
    public LinearLayout llContent;

    public CodeDialogView(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_code;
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
                // Only a completely empty field is rejected. Whitespace passes and is sent exactly
                // as typed.
                if (TextUtils.isEmpty(etContent.getText().toString())) {
                    CustomerToast.showToast(mContext, "验证码不能为空", false);
                    return;
                } else {
                    dismiss();
                    // The tapped button is the view handed over for closing the keyboard. The
                    // field is read again for the callback after dismissing.
                    CommonBizUtils.closeSoftInput(v);
                    submitListener.onClickSubmit(etContent.getText().toString());
                }
                break;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Turns off dragging and moving up with the keyboard. The back key and outside touches are
        // left as the library sets them.
        popupInfo.enableDrag = popupInfo.isMoveUpToKeyboard = false;

        ButterKnife.bind(this);
    }

    public interface SubmitListener {
        void onClickSubmit(String code);

        void onClickCancel();
    }

    public void setOnClickSubmitListener(SubmitListener submitListener) {
        this.submitListener = submitListener;
    }
}
