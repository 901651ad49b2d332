/*
 * Wires the keep and confirm buttons of UninstallConfirmActivity to its onViewClicked handler. It
 * keeps both views so that unbind can detach their listeners again, and the target field stays set
 * only while the binding is live.
 */
package com.weltario.sheep.activity.user;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltario.sheep.R;

/**
 * Binds the keep and confirm clicks to onViewClicked. findRequiredView throws if the layout lacks
 * either view.
 */
public class UninstallConfirmActivity_ViewBinding implements Unbinder {
    private UninstallConfirmActivity target;

    private View keepView;
    private View confirmView;

    @UiThread
    public UninstallConfirmActivity_ViewBinding(UninstallConfirmActivity target) {
        // The window's decor view is the root searched for both ids, so the activity's content
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UninstallConfirmActivity_ViewBinding(final UninstallConfirmActivity target, View source) {
        this.target = target;

        View view = Utils.findRequiredView(source, R.id.tv_uninstall_keep, "method 'onViewClicked'");
        keepView = view;
        // The debouncing listener drops a repeated tap that arrives before the first one has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_uninstall_confirm, "method 'onViewClicked'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // A second unbind throws, because target is already null after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Clearing the listeners drops the anonymous classes that hold the activity.
        keepView.setOnClickListener(null);
        keepView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
