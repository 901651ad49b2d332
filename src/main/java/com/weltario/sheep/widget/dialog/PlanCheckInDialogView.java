/*
 * Shows a centered popup that displays a plan title above a text field, with submit and cancel
 * buttons. Submit hands the trimmed text to the SubmitListener and cancel calls onCancel. Both
 * buttons dismiss the popup whether or not a listener was set.
 */
package com.weltario.sheep.widget.dialog;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.weltario.sheep.R;

public class PlanCheckInDialogView extends CenterPopupView {
    private final String planTitle;
    private SubmitListener submitListener;


    public PlanCheckInDialogView(Context context, String planTitle) {
        super(context);
        this.planTitle = planTitle;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // The lookups come after super.onCreate, because the layout from getImplLayoutId is not
        // inflated before that call.
        TextView tvTitle = findViewById(R.id.tv_title);
        EditText pedContent = findViewById(R.id.et_content);
        TextView btnSubmit = findViewById(R.id.btn_submit);
        TextView btnCancel = findViewById(R.id.btn_cancel);

        tvTitle.setText(planTitle);

        btnSubmit.setOnClickListener(v -> {
            if (submitListener != null) {
                // The text is read when the button is tapped and trimmed, so "  done " arrives as
                // "done" and blank input arrives as an empty string, never null.
                submitListener.onSubmit(pedContent.getText().toString().trim());
            }
            dismiss();
        });

        btnCancel.setOnClickListener(v -> {
            if(submitListener != null){
                submitListener.onCancel();
            }
            dismiss();
        });

    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_plan_checkin_layout;
    }

    public void setOnClickSubmitListener(SubmitListener submitListener) {
        this.submitListener = submitListener;
    }


    public interface SubmitListener {
        void onSubmit(String content);
        void onCancel();
    }

}
