/*
 * A bottom popup that shows a two-option wheel and reports the chosen string on submit. onCreate
 * locks the popup against dragging, back presses and outside taps, binds views and fills numbers,
 * and only then builds the wheel with getDringMLPicker and adds it to flWheel. The wheel callback
 * keeps selectNumber current. onClick dismisses on either button, and on submit also passes
 * selectNumber to the registered SubmitListener.
 */
package com.weltario.sheep.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valbefen.androidlib.R;

import com.lxj.xpopup.core.BottomPopupView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ItemPickListener;
import unnamed.OptionPicker;
import unnamed.WheelListener;

public class WaterSexDialogView extends BottomPopupView implements View.OnClickListener {

    private final Context mContext;
    private OptionPicker<String> picker;

    @BindView(R.id.sex_fl_wheel)
    public FrameLayout flWheel;
    private SubmitListener submitListener;

    private final List<String> numbers = new ArrayList<>();
    /**
     * Starts on the first option, so a submit without any wheel movement reports that option.
     */
    private String selectNumber = "男";



    public WaterSexDialogView(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    public View getDringMLPicker() {
        // The cast requires the popup to be created with an Activity context. The picker reads
        // numbers, so the list must already be filled, which onCreate does before calling this.
        picker = new OptionPicker<String>((Activity) mContext, numbers);
        picker.cyclic = false;
        picker.setup();
        picker.setSelectedTextColor(ContextCompat.getColor(mContext, R.color.colorBlack));
        picker.textSize = 25;
        picker.setVisibleItems(100);
        picker.itemTextColor = ContextCompat.getColor(mContext, R.color.colorBlack);
        picker.dividerColor = Color.parseColor("#666666");
        picker.wheelListener = new WheelListener() {
            @Override
            public void onWheeled(int index, String item) {
                // Only wheel movement changes the choice that submit later reports.
                selectNumber = item;
            }
        };
        picker.itemPickListener = new ItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String picked) {

            }
        };
        return picker.build();
    }

    @OnClick({R.id.sex_tv_submit, R.id.sex_tv_cancel})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sex_tv_cancel:
                dismiss();
                break;
            case R.id.sex_tv_submit:
                dismiss();
                // Without a listener, submit just closes the popup like cancel.
                if (submitListener != null) {
                    submitListener.onSubmit(selectNumber);
                }
                break;
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        popupInfo.enableDrag = false;
        popupInfo.isDismissOnBackPressed = false;
        popupInfo.isDismissOnTouchOutside = false;
        // Binding is what assigns flWheel, so it has to come before the addView below or that call
        // would hit a null field.
        ButterKnife.bind(this);
        // Clearing first keeps the options from being duplicated if onCreate runs again.
        numbers.clear();
        numbers.add("男");
        numbers.add("女");
        flWheel.addView(getDringMLPicker());
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_water_sex;
    }

    public void setOnClickSubmitListener(SubmitListener listener) {
        this.submitListener = listener;
    }

    public interface SubmitListener {
        void onSubmit(String selectItem);
    }
}
