/*
 * Builds the feedback form. initView looks up the two input fields and wires the submit button to
 * submit. submit shows a loading dialog and subscribes to addFeedback, keeping the Disposable in
 * mSubscriptions. On success it hides the dialog, shows a thanks toast and finishes. On failure it
 * hides the dialog and shows either the server's message or the error's own message.
 */
package com.weltario.sheep.activity.user;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.valbefen.androidlib.mvp.baseView.activity.AbsTemplateActivity;
import cn.valbefen.androidlib.mvp.presenter.AbsBasePresenter;
import cn.valbefen.androidlib.mvp.view.IView;
import cn.valbefen.androidlib.titlebar.helpImp.CommonTitleBarHelp;

import com.weltario.sheep.R;
import com.weltario.sheep.net.ESRetrofitUtil;
import com.weltario.sheep.net.EnpcryptionRetrofitWrapper;
import com.weltario.sheep.widget.view.CustomerToast;

import io.reactivex.functions.Consumer;

import unnamed.ActivityLauncher;

/**
 * Feedback form: the text and an optional contact go to the server with addFeedback; the page
 * closes once the server has taken them.
 */
public class FeedbackActivity extends AbsTemplateActivity {
    /**
     * Both fields are assigned in initView and read only in submit, so submit must not run before
     * initView.
     */
    private EditText etFeedback;
    private EditText etContact;

    public static void startActivity(Context context) {
        ActivityLauncher.startActivity(context, FeedbackActivity.class);
    }

    @Override
    public int getChildContentLayoutRes() {
        return R.layout.act_feedback;
    }

    @Override
    public IView getIView() {
        return null;
    }

    @Override
    public AbsBasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initTitleBar() {
        if (mAbsTitleBarHelp instanceof CommonTitleBarHelp) {
            CommonTitleBarHelp titleBarHelp = (CommonTitleBarHelp) mAbsTitleBarHelp;
            titleBarHelp.showTiTleBar();
            titleBarHelp.setTitle("意见反馈");
            titleBarHelp.setLeftImageVisibility(View.VISIBLE);
            titleBarHelp.setOnLeftClickListener(new CommonTitleBarHelp.LeftClickListener() {
                @Override
                public void onLeftClick(View view) {
                    finish();
                }
            });
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        etFeedback = findViewById(R.id.feedback_et_content);
        etContact = findViewById(R.id.feedback_et_contact);
        findViewById(R.id.feedback_tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    public void initData() {
    }

    /**
     * Both fields are sent untrimmed and unchecked, so an empty form still goes to the server, and
     * the server's reply decides success or failure.
     */
    private void submit() {
        showLoadDialog();
        // The Disposable joins the base class's mSubscriptions, so the request belongs to this
        // activity's subscription set.
        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance()
                .addFeedback(etFeedback.getText().toString(), etContact.getText().toString())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Both callbacks hide the loading dialog first, so it never stays up after
                        // the server answers either way.
                        hideLoadDialog();
                        CustomerToast.showToast(mContext, "感谢您的反馈", true);
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoadDialog();
                        // An APIException carries the server's text in its message field. Any
                        // other error, such as a network failure, shows Throwable.getMessage(),
                        // which can be null.
                        if (throwable instanceof ESRetrofitUtil.APIException) {
                            CustomerToast.showToast(mContext, ((ESRetrofitUtil.APIException) throwable).message, false);
                        } else {
                            CustomerToast.showToast(mContext, throwable.getMessage(), false);
                        }
                    }
                }));
    }
}
