/*
 * Wires DiscoverFragment's five entry views to its onViewClicked through debounced listeners and
 * keeps each view so unbind can detach it. unbind clears target first, so a second call throws
 * before touching any view.
 */
package com.weltario.sheep.fragment.discover;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltario.sheep.R;

/**
 * Binds the five entry clicks to onViewClicked. findRequiredView throws if the layout lacks one.
 */
public class DiscoverFragment_ViewBinding implements Unbinder {
    private DiscoverFragment target;

    private View depressionAssessView;
    private View darkPersonalityView;
    private View mbtiLoveView;
    private View quotationView;
    private View sheepDayView;

    @UiThread
    public DiscoverFragment_ViewBinding(final DiscoverFragment target, View source) {
        this.target = target;

        depressionAssessView = bindClick(target, source, R.id.ll_depression_assess);
        darkPersonalityView = bindClick(target, source, R.id.ll_dark_personality);
        mbtiLoveView = bindClick(target, source, R.id.ll_mbti_love);
        quotationView = bindClick(target, source, R.id.ll_quotation);
        sheepDayView = bindClick(target, source, R.id.ll_sheep_day);
    }

    /**
     * Static, so the fragment is passed in explicitly. The found view is returned for the caller
     * to store, because it is not a field of the fragment.
     */
    private static View bindClick(final DiscoverFragment target, View source, int id) {
        View view = Utils.findRequiredView(source, id, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        return view;
    }

    @Override
    @CallSuper
    public void unbind() {
        // A null target marks a binding that was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        depressionAssessView.setOnClickListener(null);
        depressionAssessView = null;
        darkPersonalityView.setOnClickListener(null);
        darkPersonalityView = null;
        mbtiLoveView.setOnClickListener(null);
        mbtiLoveView = null;
        quotationView.setOnClickListener(null);
        quotationView = null;
        sheepDayView.setOnClickListener(null);
        sheepDayView = null;
    }
}
