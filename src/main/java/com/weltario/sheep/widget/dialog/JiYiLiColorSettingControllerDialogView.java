/*
 * Shows a bottom popup with one Switch that mirrors a stored sound setting in
 * UserDataCacheManager. It also reports each change to a caller-supplied ClickListener as a mute
 * flag. onCreate binds the views, restores the switch from the cache, and then attaches a listener
 * that saves the new state and calls isMute. The close image dismisses the popup, and drag, the
 * back key and outside taps are off.
 */
package com.weltario.sheep.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lxj.xpopup.core.BottomPopupView;
import com.weltario.sheep.R;
import com.weltario.sheep.common.UserDataCacheManager;

public class JiYiLiColorSettingControllerDialogView extends BottomPopupView {


    private final Context mContext;


    public interface ClickListener {
        //可以添加其他事件

        void isMute(boolean is);
    }


    @BindView(R.id.switchJiYiLiAudio)
    public Switch switchAudio;


    public JiYiLiColorSettingControllerDialogView(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }


    @OnClick({
            R.id.imgJiYiLiClose,
    })
    public void onClick(View view) {
        // imgJiYiLiClose is the only id bound to this method.
        switch (view.getId()) {
            case R.id.imgJiYiLiClose:
                dismiss();
                break;
            default:
                break;
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        popupInfo.enableDrag = false;
        popupInfo.isDismissOnBackPressed = false;
        popupInfo.isDismissOnTouchOutside = false;
        ButterKnife.bind(this);
        // Restoring the value before the listener exists keeps onCreate from saving it again or
        // calling isMute.
        switchAudio.setChecked(UserDataCacheManager.getInstance().getJiYiLiActionAudioSwitch());
        switchAudio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saving comes first, so the cache already holds the new state when isMute runs.
                UserDataCacheManager.getInstance().setJiYiLiActionAudioSwitch(isChecked);
                // There is no null check here, so setClickListener must be called before the user
                // can toggle the switch. The switch turns sound on, so isMute gets !isChecked.
                clickListener.isMute(!isChecked);
            }
        });
    }


    @Override
    public int getImplLayoutId() {
        return R.layout.activity_ji_yi_li_setting_color_controller_layout;
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
    }

    /**
     * Set through setClickListener and read by the switch listener on every toggle.
     */
    private ClickListener clickListener;

    public ClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
