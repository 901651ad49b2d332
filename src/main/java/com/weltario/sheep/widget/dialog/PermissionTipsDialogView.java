/*
 * Shows a centered consent popup that cannot be dragged, closed by back press or closed by an
 * outside tap, so it leaves the screen only through its own click handlers. ButterKnife binds the
 * views in onCreate, and all four clickable views route into the single onClick switch. Agreeing
 * stores a flag through UserDataCacheManager, dismisses the popup, then notifies the registered
 * SubmitListener. The two agreement links set another cache flag and open an in-app web page,
 * leaving the popup showing.
 */
package com.weltario.sheep.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lxj.xpopup.core.CenterPopupView;
import com.weltario.sheep.MApp;
import com.weltario.sheep.R;
import com.weltario.sheep.activity.user.WebYXActivity;
import com.weltario.sheep.common.UserDataCacheManager;

import java.util.Calendar;

public class PermissionTipsDialogView extends CenterPopupView implements View.OnClickListener {
    @BindView(R.id.tv_agree)
    public LinearLayout tvAgree;//同意
    @BindView(R.id.checkBox3)
    public CheckBox checkBox3;
    @BindView(R.id.checkBox2)
    public CheckBox checkBox2;
    @BindView(R.id.textView3)
    public TextView textView3;
    @BindView(R.id.tv_des)
    public TextView tvDes;

    private PermissionTipsDialogView dialogView;
    private final Context mContext;
    private SubmitListener submitListener;


    public PermissionTipsDialogView(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    @OnClick({R.id.iv_close, R.id.tv_agree,R.id.tv_xy1,R.id.tv_xy2})
    @Override
    public void onClick(View v) {
        // Dispatch is by view id, so each id listed in the @OnClick annotation needs a case here,
        // or its taps do nothing.
        switch (v.getId()) {
            case R.id.iv_close:
                if (submitListener != null) {
                    // The close callback runs before dismiss, so the listener sees the popup while
                    // it is still showing.
                    submitListener.onClickClose();
                }
                dismiss();
                break;
            case R.id.tv_agree:
                // Gate for agreeing: when isCanAd(false) returns false and checkBox3 is unchecked,
                // the first tap only shows a toast and ticks the box, so a second tap passes the
                // gate.
                if (!MApp.getInstance().isCanAd(false) && !checkBox3.isChecked()) {
                    Toast.makeText(mContext, "阅读并勾选同意协议后才能正常使用", Toast.LENGTH_SHORT).show();
                    checkBox3.setChecked(true);
                    return;
                }
                // Disabling the agree view blocks a second agree tap from repeating the cache
                // write and the submit callback while the dismiss animation runs.
                tvAgree.setClickable(false);
                tvAgree.setEnabled(false);

                // The cache write happens before dismiss and before the callback, so any code run
                // from onClickSubmit already sees the stored state.
                UserDataCacheManager.getInstance().setFirst();
                dismiss();
                if (submitListener != null) {
                    submitListener.onClickSubmit();
                }
                break;
            case R.id.tv_xy1:
                // Opening either agreement page also sets this cache flag to true, before the web
                // activity starts.
                UserDataCacheManager.getInstance().setKeyYinSi(true);
                WebYXActivity.startActivity(mContext, "用户协议", "http://www.app-pages.example/app/sheepuserAgreement.html");
                break;
            case R.id.tv_xy2:
                UserDataCacheManager.getInstance().setKeyYinSi(true);
                WebYXActivity.startActivity(mContext, "隐私策略", "http://www.app-pages.example/app/sheepprivacy.html");
                break;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Turning off drag, back press and outside touch leaves iv_close and tv_agree as the only
        // ways to close the popup.
        popupInfo.enableDrag = false;
        popupInfo.isDismissOnBackPressed = false;
        popupInfo.isDismissOnTouchOutside = false;

        // Binding must come after super.onCreate has inflated the layout and before any field
        // below is used, since the fields stay null until then.
        ButterKnife.bind(this);
        Calendar cal = Calendar.getInstance();
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        tvDes.setText(hour + "");

        // Both views are hidden, so the user never sees checkBox3 and can change it only through
        // the agree gate above.
        checkBox3.setVisibility(View.GONE);
        textView3.setVisibility(View.GONE);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_permission_tips_layout;
    }


    /**
     * Optional; with no listener set, close and agree still dismiss but call nothing back.
     */
    public void setOnClickSubmitListener(SubmitListener submitListener) {
        this.submitListener = submitListener;

    }


    public interface SubmitListener {
        void onClickClose();

        void onClickSubmit();

    }

}
