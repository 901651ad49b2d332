/*
 * Shows a bottom popup that hosts a caller-supplied ad view inside flAd and offers three tap
 * targets. Each tap dismisses first and then reports to one of two optional listeners: cancel goes
 * to FinishListener, and the title or close area goes to DismissListener. onDismiss detaches the
 * ad view and disposes any RxJava subscriptions that callers placed in mSubscriptions before
 * handing off to the popup library.
 */
package com.weltario.sheep.widget.dialog;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lxj.xpopup.core.BottomPopupView;
import com.weltario.sheep.R;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class LogoutAdDialogView extends BottomPopupView implements android.view.View.OnClickListener {


    private final Context mContext;
    private final View adView;


    private final Long time = 5L;

    @Override
    @OnClick({R.id.tvLogoutCancel, R.id.tvTitle, R.id.flClose})
    public void onClick(View view) {
        // Cancel and the two close targets differ only in which listener follows dismiss().
        switch (view.getId()) {
            case R.id.tvLogoutCancel:
                dismiss();
                // Listeners are optional; when one is null, the tap only dismisses.
                if (finishListener != null) {
                    finishListener.onClose();
                }
                break;
            case R.id.tvTitle:
            // tvTitle falls through to flClose, so both share one branch.
            case R.id.flClose: {
                dismiss();
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
            break;
            default:
                break;
        }
    }

    public LogoutAdDialogView(@NonNull Context context, View adView) {
        super(context);
        this.mContext = context;
        this.adView = adView;

    }

    @BindView(R.id.tvLogoutCancel)
    public TextView tvCancel;

    @BindView(R.id.flCloseAd)
    public FrameLayout flAd;


    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_logout_ad_layout;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        //禁止拖动手势
        popupInfo.enableDrag = false;
        popupInfo.isDismissOnBackPressed = false;
        popupInfo.isDismissOnTouchOutside = false;
        ButterKnife.bind(this);
        // adView may be null, in which case the dialog shows without an ad.
        if (adView != null && flAd != null) {
            flAd.addView(adView);
        }
        Log.i("ttttttt", "LogoutAdDialogView");
    }

    @Override
    public void onDismiss() {
        // Removing the ad detaches it from flAd. A View can have only one parent, so adding the
        // same view elsewhere later would otherwise throw.
        if (flAd != null) {
            flAd.removeAllViews();
        }
        // Each disposable is disposed only if it is non-null and still live. The list is then
        // emptied, so a later dismiss does not visit those entries again.
        if (mSubscriptions != null) {
            for (Disposable disposable : mSubscriptions) {
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
            mSubscriptions.clear();
        }
        super.onDismiss();
    }

    //解决Rxjava内存泄漏
    public ArrayList<Disposable> mSubscriptions = new ArrayList<>();

    /**
     * Called after tvTitle or flClose dismisses the popup.
     */
    private DismissListener dismissListener;

    /**
     * 设置对外点击事件
     *
     * @param dismissListener
     */
    public void setOnClickDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Called after tvLogoutCancel dismisses the popup.
     */
    private FinishListener finishListener;

    /**
     * 设置对外点击事件
     *
     * @param finishListener
     */
    public void setOnClickFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
    }


    /**
     * 定义点击回调接口
     */
    public interface DismissListener {
        void onDismiss();
    }

    public interface FinishListener {
        void onClose();
    }
}
