/*
 * Binds the medal list activity's count label and grid from its layout, routes the back button to
 * onClick, and clears all of it on unbind. The one-argument constructor searches from the window's
 * decor view.
 */
package com.weltario.sheep.activity.medal;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.heytap.msp.mobad.api.R;

public class SheepClockMineMedalActivity_ViewBinding implements Unbinder {

    private SheepClockMineMedalActivity target;
    private View backView;

    @UiThread
    public SheepClockMineMedalActivity_ViewBinding(SheepClockMineMedalActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SheepClockMineMedalActivity_ViewBinding(final SheepClockMineMedalActivity target, View source) {
        this.target = target;
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
        target.rvGetUp = Utils.findRequiredViewAsType(source, R.id.rv_get_up, "field 'rvGetUp'", RecyclerView.class);
        // The back view has no field on the target; it is kept only so unbind can remove its
        // listener.
        View view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Nulling target before the fields means a second unbind throws IllegalStateException
        // instead of running again.
        SheepClockMineMedalActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvNumber = null;
        target.rvGetUp = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
