/*
 * Centred popup with one button, tv_tips_max_ok. Tapping it only dismisses the popup; no listener
 * is told.
 */
package com.weltario.sheep.widget.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.weltario.sheep.R;

/**
 * Centred notice that no more bedtime reminders can be added; its one button closes it.
 */
public class SheepTipsMaxDialogView extends CenterPopupView {

    public SheepTipsMaxDialogView(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_sheep_tips_max;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_tips_max_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
