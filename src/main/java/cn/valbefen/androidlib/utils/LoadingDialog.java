package cn.valbefen.androidlib.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.valbefen.androidlib.R;

/**
 * 接口加载转圈Dialog: a spinner with an optional message. It cannot be cancelled by the user; the
 * page dismisses it when the request ends.
 */
public class LoadingDialog extends Dialog {

    private TextView mTvMessage;

    public LoadingDialog(Context context) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dlg_loading);
        mTvMessage = findViewById(R.id.dlg_loading_tv_message);
        // Neither the back key nor outside taps close the dialog. Only dismiss() does.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Shows the spinner with no message.
     */
    @Override
    public void show() {
        // show() routes through show(String), so a message left from an earlier show is cleared.
        show(null);
    }

    /**
     * An empty message hides the text line.
     */
    public void show(String message) {
        // The guard covers a layout without the message view. The dialog still shows, just without
        // text.
        if (mTvMessage != null) {
            mTvMessage.setText(message);
            mTvMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        }
        super.show();
    }
}
