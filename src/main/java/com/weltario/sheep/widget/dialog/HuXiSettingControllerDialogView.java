/*
 * Shows a bottom popup with two Switch controls that mirror two boolean settings kept in
 * UserDataCacheManager. onCreate binds the views through ButterKnife and loads each switch from
 * the cache. After that, every toggle writes straight back to the cache, so the cache holds the
 * last state the user chose. Dragging, the back key and outside taps are all turned off, which
 * leaves the close image or a caller's dismiss() as the way to close it.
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

public class HuXiSettingControllerDialogView extends BottomPopupView {


    private final Context mContext;


    public interface ClickListener {
        //可以添加其他事件
        void exit();
    }


    @BindView(R.id.switchAudio)
    public Switch switchAudio;



    @BindView(R.id.switchZhenDong)
    public Switch switchZhenDong;




    public HuXiSettingControllerDialogView(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }


    @OnClick({
            R.id.imgClose,
    })
    public void onClick(View view) {
        // Only imgClose is wired to this method; any other id falls to default and does nothing.
        switch (view.getId()) {
            case R.id.imgClose:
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
        // Fills switchAudio and switchZhenDong. They are null until this runs, so nothing below
        // may move above it.
        ButterKnife.bind(this);
        // The stored value is applied before the listener is attached, so restoring it does not
        // trigger a write back into the cache.
        switchAudio.setChecked( UserDataCacheManager.getInstance().getHuXiActionAudioSwitch());
        switchAudio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                UserDataCacheManager.getInstance().setHuXiActionAudioSwitch(isChecked);
            }
        });


        // Same order as above: restore first, listen second.
        switchZhenDong.setChecked( UserDataCacheManager.getInstance().getHuXiActionZhenDongSwitch());
        switchZhenDong.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                UserDataCacheManager.getInstance().setHuXiActionZhenDongSwitch(isChecked);
            }
        });
    }


    @Override
    public int getImplLayoutId() {
        return R.layout.activity_hu_xi_setting_controller_layout;
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
    }
}
