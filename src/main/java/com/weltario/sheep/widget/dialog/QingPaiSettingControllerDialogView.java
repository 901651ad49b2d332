/*
 * Bottom settings sheet with three switches whose states are read from UserDataCacheManager and
 * written back to it when the user toggles them. The audio and auto switches save their changes
 * directly. Turning on sleep monitoring first checks the microphone permission; if the permission
 * is missing, the switch flips back off and the code shows an explanation popup and then runs a
 * runtime permission request. The isHandlingSleepMonitor flag ties these steps together so that
 * switch changes made by the code are not treated as user toggles.
 */
package com.weltario.sheep.widget.dialog;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.weltario.sheep.R;
import com.weltario.sheep.common.UserDataCacheManager;
import com.weltario.sheep.widget.view.CustomerToast;

import io.reactivex.functions.Consumer;

import unnamed.RxPermissionRequester;

public class QingPaiSettingControllerDialogView extends BottomPopupView {

    private final Context mContext;
    @BindView(R.id.switch_audio)
    public Switch switchAudio;
    @BindView(R.id.switch_auto_qing_pai)
    public Switch switchAuToQingPai;
    @BindView(R.id.switch_sleep_monitor)
    public Switch switchSleepMonitor;

    /**
     * When true, the sleep switch listener ignores changes; it is set around switch changes made
     * by the code and for the whole permission flow.
     */
    private boolean isHandlingSleepMonitor = false;
    public QingPaiSettingControllerDialogView(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }


    @OnClick({R.id.btn_close})
    public void onClick(View v) {
        if (v.getId() == R.id.btn_close) {
            dismiss();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The sheet can be closed only by btn_close, since drag, back press and outside touch are
        // all disabled.
        popupInfo.enableDrag = false;
        popupInfo.isDismissOnBackPressed = false;
        popupInfo.isDismissOnTouchOutside = false;

        ButterKnife.bind(this);

        // Each switch gets its stored state before its listener is attached, so setting the
        // initial state does not write back to the cache.
        switchAudio.setChecked(UserDataCacheManager.getInstance().getQingPaiActionAudioSwitch());
        switchAudio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                UserDataCacheManager.getInstance().setQingPaiActionAudioSwitch(b);
            }
        });

        switchAuToQingPai.setChecked(UserDataCacheManager.getInstance().getQingPaiAutoSwitch());
        switchAuToQingPai.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                UserDataCacheManager.getInstance().setQingPaiAutoSwitch(b);
            }
        });

        switchSleepMonitor.setChecked(UserDataCacheManager.getInstance().getQingPaiSleepMonitor());
        switchSleepMonitor.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // This skips both the setChecked(false) and setChecked(true) calls made during the
                // permission flow, which would otherwise start the flow again or overwrite the
                // stored value.
                if (isHandlingSleepMonitor) {
                    return;
                }

                // Turning the switch off saves at once; turning it on goes through the permission
                // check, which may undo the visible toggle.
                if (b) {
                    tryTurnOnSleepMonitor();
                } else {
                    UserDataCacheManager.getInstance().setQingPaiSleepMonitor(false);
                }
            }
        });
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_qing_pai_setting_layout;
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
    }


    public interface ClickListener {
        void exit();
    }

    private void tryTurnOnSleepMonitor() {
        // A runtime permission request needs an Activity, so with any other context the feature is
        // enabled without asking.
        if (!(mContext instanceof android.app.Activity)) {
            // 非Activity上下文无法申请权限，直接开启
            UserDataCacheManager.getInstance().setQingPaiSleepMonitor(true);
            return;
        }

        android.app.Activity activity = (android.app.Activity) mContext;
        boolean granted = ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED;

        if (granted) {
            // 权限已授予，直接开启
            UserDataCacheManager.getInstance().setQingPaiSleepMonitor(true);
            return;
        }

        // 记录正在处理，避免递归
        isHandlingSleepMonitor = true;
        switchSleepMonitor.setChecked(false);
        // Until the permission is granted, both the switch and the stored value read as off.
        UserDataCacheManager.getInstance().setQingPaiSleepMonitor(false);

        // 先弹提示对话框告诉用户使用的权限
        String tipText = buildPermissionTip();
        DoubleTipsDialogView tipDlg = new DoubleTipsDialogView(mContext, tipText, false);
        tipDlg.setOnClickSubmitListener(new DoubleTipsDialogView.SubmitListener() {
            @Override
            public void onClickSubmit() {
                // The tip popup is dismissed first, and then the system permission request is
                // shown.
                tipDlg.toDismiss();
                // 同意后再申请系统权限
                requestRequiredPermissions(activity);
            }

            @Override
            public void onClickCancel() {
                // 不同意，清理状态
                isHandlingSleepMonitor = false;
            }
        });
        new XPopup.Builder(mContext).asCustom(tipDlg).show();
    }

    private void requestRequiredPermissions(android.app.Activity activity) {
        new RxPermissionRequester(activity)
                .request(Manifest.permission.RECORD_AUDIO)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean allGranted) throws Exception {
                        // A null result is treated like a denial, so the feature is enabled only
                        // on an explicit true.
                        if (allGranted != null && allGranted) {
                            // The guard wraps this setChecked call, so the listener does not run
                            // tryTurnOnSleepMonitor again for the re-check made here.
                            isHandlingSleepMonitor = true;
                            switchSleepMonitor.setChecked(true);
                            UserDataCacheManager.getInstance().setQingPaiSleepMonitor(true);
                            isHandlingSleepMonitor = false;
                            CustomerToast.showToast(mContext, "已开启睡眠监测功能", true);
                        } else {
                            isHandlingSleepMonitor = false;
                            CustomerToast.showToast(mContext, "未获得麦克风权限，睡眠监测未开启", false);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request also lowers the guard, so the user can toggle the
                        // switch again and retry.
                        isHandlingSleepMonitor = false;
                        CustomerToast.showToast(mContext, "权限申请出错，请稍后重试", false);
                    }
                });
    }

    /**
     * Explanation text shown in the tip popup before the system permission request.
     */
    private String buildPermissionTip() {
        return "开启「停止敲击后进入睡眠监测」功能，需要您授权以下权限才能正常工作：\n\n" +
                "• 麦克风权限：用于录制睡眠过程中的环境声音（如鼾声、翻身声），识别深睡、浅睡和清醒状态，生成睡眠质量报告。所有录音仅在手机本地处理，不会上传服务器。\n\n" +
                "点击「同意」后将跳转到系统授权页面，请授予麦克风权限。";
    }
}
