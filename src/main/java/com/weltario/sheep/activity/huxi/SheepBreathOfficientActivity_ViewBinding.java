/*
 * Connects an activity's view fields to views found under a root view, and sends clicks on three
 * of those views to the activity's single onViewClicked handler. The three clickable views are
 * also kept in this object's own fields, so that unbind can still detach their listeners after it
 * has dropped the target reference.
 */
package com.weltario.sheep.activity.huxi;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import cn.valbefen.androidlib.R;

public class SheepBreathOfficientActivity_ViewBinding implements Unbinder {
    private SheepBreathOfficientActivity target;

    private View viewMusic;
    private View viewStart;
    private View viewWheelClick;

    @UiThread
    public SheepBreathOfficientActivity_ViewBinding(SheepBreathOfficientActivity target) {
        // The window's decor view is used as the root, so every id below is searched across the
        // whole window. The content view must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SheepBreathOfficientActivity_ViewBinding(final SheepBreathOfficientActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws an exception naming the field if the id is missing or the
        // view has another type, so a layout mismatch shows up at bind time.
        target.llInstro = Utils.findRequiredViewAsType(source, R.id.ll_intro, "field 'llInstro'", LinearLayout.class);
        target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_music, "field 'ivMusic' and method 'onViewClicked'");
        target.ivMusic = Utils.castView(view, R.id.iv_music, "field 'ivMusic'", ImageView.class);
        viewMusic = view;
        // The debouncing listener ignores a click that arrives before the previous one has been
        // handled, so a quick double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottie_animation_view, "field 'lottieAnimationView'", LottieAnimationView.class);
        view = Utils.findRequiredView(source, R.id.tv_start, "field 'tvStart' and method 'onViewClicked'");
        target.tvStart = Utils.castView(view, R.id.tv_start, "field 'tvStart'", TextView.class);
        viewStart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.flWheel = Utils.findRequiredViewAsType(source, R.id.fl_wheel, "field 'flWheel'", FrameLayout.class);
        // This id is only a click target and no field is assigned from it, so unbind only clears
        // its listener.
        view = Utils.findRequiredView(source, R.id.fl_wheel_click, "method 'onViewClicked'");
        viewWheelClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
   @CallSuper
    public void unbind() {
        SheepBreathOfficientActivity target = this.target;
        // A second call to unbind lands here and throws, so the owner must call it exactly once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.llInstro = null;
            target.llTime = null;
            target.ivMusic = null;
            target.lottieAnimationView = null;
            target.tvStart = null;
            target.flWheel = null;

            // Removing the listeners stops these views from holding the anonymous listeners, which
            // reference the activity.
            viewMusic.setOnClickListener(null);
            viewMusic = null;
            viewStart.setOnClickListener(null);
            viewStart = null;
            viewWheelClick.setOnClickListener(null);
            viewWheelClick = null;
        }
    }
}
