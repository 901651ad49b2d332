/*
 * Shows a bottom popup with a wheel for choosing an age from 0 to 200, labelled with a unit and
 * starting at 18. onCreate fills numbers, builds the picker through getDringMLPicker and places
 * its view in flWheel. The wheel listener keeps selectNumber current, and submit hands that value
 * to the listener. Back press, outside touches and dragging are all off, so only the two buttons
 * close it. Ids and colours come from the library's R class, not the app's.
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

public class WaterAgeDialogView extends BottomPopupView implements View.OnClickListener {

    private final Context mContext;

    private final List<String> numbers = new ArrayList<>();
    private OptionPicker<String> picker;
    /**
     * Starts at "18" to match the default index 18, since each index in numbers equals its value;
     * it changes only when the wheel moves.
     */
    private String selectNumber = "18";

    public WaterAgeDialogView(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    @BindView(R.id.wheel_fl_wheel)
    public FrameLayout flWheel;

    private SubmitListener submitListener;
    public interface SubmitListener {
        void onSubmit(String age);
    }
    public void setOnClickSubmitListener(SubmitListener listener) {
        submitListener = listener;
    }


    @OnClick({R.id.wheel_tv_submit, R.id.wheel_tv_cancel})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wheel_tv_submit: {
                dismiss();
                // Read once into a local; when no listener is set, submit only closes the popup.
                SubmitListener submitListener = this.submitListener;
                if (submitListener != null) {
                    submitListener.onSubmit(selectNumber);
                }
                break;
            }
            case R.id.wheel_tv_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // With these off, the submit and cancel buttons are the only ways to close the popup.
        popupInfo.enableDrag = popupInfo.isDismissOnBackPressed = popupInfo.isDismissOnTouchOutside = false;
        ButterKnife.bind(this);

        // Cleared first so a repeated onCreate does not append a second run of entries.
        numbers.clear();
        // 201 entries, "0" through "200", so each index equals the number it holds.
        for (int i = 0; i <= 200; i++) {
            numbers.add(String.valueOf(i));
        }

        flWheel.addView(getDringMLPicker());
    }

    public View getDringMLPicker() {
        // mContext is cast to Activity, so this popup must be built with an Activity context.
        picker = new OptionPicker<String>((Activity) mContext, numbers);
        picker.cyclic = false;
        picker.applyCyclic();
        picker.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlack));
        picker.textSize = 25;
        picker.label = "岁";
        picker.applyLabel();
        picker.lineVisible = true;
        picker.setDefaults();
        picker.selected = true;
        // Index 18 holds "18", matching the starting value of selectNumber.
        picker.setSelectedIndex(18);//默认选中
        picker.selectedTextColor = ContextCompat.getColor(mContext, R.color.colorBlack); // 选中文本颜色
        picker.normalTextColor = Color.parseColor("#666666"); // 未选中文本颜色
        picker.wheelListener = new WheelListener() {
            @Override
            public void onWheeled(int index, String item) {
                // Only wheel movement updates the choice; the item-picked listener below does
                // nothing.
                selectNumber = item;
            }
        };
        picker.itemPickListener = new ItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
            }
        };

        // Builds the wheel view after all settings above are applied; the picker stays in the
        // field.
        return picker.createView();
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_water_age;
    }

}
