/*
 * Connects HuxiFragment to its inflated layout. The constructor finds the refresh layout and the
 * list by id, stores them in the fragment's fields, and wires the record button to onViewClicked
 * through a debouncing listener. unbind reverses all of this and can run only once per binding.
 */
package com.weltario.sheep.fragment.huxi;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weltario.sheep.R;

public class HuxiFragment_ViewBinding implements Unbinder {
    private HuxiFragment target;

    private View recordView;

    @UiThread
    public HuxiFragment_ViewBinding(final HuxiFragment target, View source) {
        this.target = target;

        View view;
        // These lookups are required: a missing id or a view of the wrong type fails here, and the
        // quoted field name appears in the message.
        target.mSrlView = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSrlView'", SmartRefreshLayout.class);
        target.rvHx = Utils.findRequiredViewAsType(source, R.id.rv_hx, "field 'rvHx'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_record, "method 'onViewClicked'");
        recordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HuxiFragment target = this.target;
        // A second unbind throws, because target was already set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSrlView = null;
        target.rvHx = null;

        // Removing the listener stops later clicks from reaching a fragment that has been unbound.
        recordView.setOnClickListener(null);
        recordView = null;
    }
}
