/*
 * Centered popup with a single confirm button. It cannot be dragged, dismissed with the back key
 * or closed by an outside touch, so confirm is the only way to close it. Confirm dismisses first
 * and then calls the optional listener.
 */
package com.weltario.sheep.widget.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lxj.xpopup.core.CenterPopupView;
import com.weltario.sheep.R;

public class DringWaterSuccessDialogView extends CenterPopupView implements View.OnClickListener {
    private SubmitListener submitListener;
    private final Context mContext;

    public DringWaterSuccessDialogView(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    @OnClick({R.id.drink_water_choose_dialog_sure})
    @Override
    public void onClick(View v) {
        // Only the confirm button's id acts here. Any other view passed in is ignored.
        if (v.getId() == R.id.drink_water_choose_dialog_sure) {
            dismiss();
            if (null != submitListener) {
                submitListener.onSubmit();
            }
        }
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_drink_water_detail;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The chained assignment sets all three flags to false.
        popupInfo.enableDrag = popupInfo.isDismissOnBackPressed = popupInfo.isDismissOnTouchOutside = false;

        ButterKnife.bind(this);
    }

    public interface SubmitListener {
        void onSubmit();
    }

    public void setOnClickSubmitListener(SubmitListener submitListener) {
        this.submitListener = submitListener;
    }
}
