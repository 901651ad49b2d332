/*
 * Connects a WaterAgeDialogView to its views: the two-argument constructor finds the wheel
 * container and stores it in target.flWheel. It then gives the submit and cancel views debounced
 * listeners that both call target.onClick, which tells the buttons apart by view id. unbind undoes
 * all of this, and can only run once.
 */
package com.weltario.sheep.widget.dialog;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltario.sheep.R;

public class WaterAgeDialogView_ViewBinding implements Unbinder {
    private WaterAgeDialogView target;

    private View submitView;
    private View cancelView;

    @UiThread
    public WaterAgeDialogView_ViewBinding(WaterAgeDialogView target) {
        // The dialog is itself a View, so it also serves as the hierarchy searched for the ids.
        this(target, target);
    }

    @UiThread
    public WaterAgeDialogView_ViewBinding(final WaterAgeDialogView target, View source) {
        this.target = target;
        // The quoted text is only used in the exception thrown when source lacks this id.
        target.flWheel = Utils.findRequiredViewAsType(source, R.id.wheel_fl_wheel, "field 'flWheel'", FrameLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.wheel_tv_submit, "method 'onClick'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.wheel_tv_cancel, "method 'onClick'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        WaterAgeDialogView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind fall into the exception above instead of
        // touching already-nulled views.
        this.target = null;

        target.flWheel = null;

        submitView.setOnClickListener(null);
        submitView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
