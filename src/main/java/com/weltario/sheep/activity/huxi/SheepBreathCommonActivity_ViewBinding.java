/*
 * Binds eleven view fields of `SheepBreathCommonActivity` to views found by id. It routes taps on
 * five views (`ivMusic`, `tvStart`, `tvLoginTip`, `ivBack`, `ivSet`) to the one method
 * `onViewClicked`, which therefore has to tell them apart by view id. Each clickable view is also
 * held in a field here so that `unbind` can detach its listener. `unbind` nulls every bound field
 * and listener, and it throws if called a second time.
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
import com.weltario.sheep.R;

public class SheepBreathCommonActivity_ViewBinding implements Unbinder {
    private SheepBreathCommonActivity target;

    private View view7f090129;
    private View view7f090131;
    private View view7f09012f;
    private View view7f090128;
    private View view7f09012a;

    @UiThread
    public SheepBreathCommonActivity_ViewBinding(SheepBreathCommonActivity target) {
        // Searches the whole window's decor view, so it must run after the activity's content view
        // is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SheepBreathCommonActivity_ViewBinding(final SheepBreathCommonActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup fails with an exception whose message carries the given field
        // description if the id is absent from the layout.
        target.llInstro = Utils.findRequiredViewAsType(source, R.id.llInstro, "field 'llInstro'", LinearLayout.class);
        target.llTime = Utils.findRequiredViewAsType(source, R.id.llTime, "field 'llTime'", LinearLayout.class);
        // For a view that is both a field and a click target, it is looked up once, cast to the
        // field's type and then kept for `unbind`.
        view = Utils.findRequiredView(source, R.id.ivMusic, "field 'ivMusic' and method 'onViewClicked'");
        target.ivMusic = Utils.castView(view, R.id.ivMusic, "field 'ivMusic'", ImageView.class);
        view7f090129 = view;
        // ButterKnife's `DebouncingOnClickListener` suppresses further clicks until the main
        // thread has handled the current one, so a quick double tap calls `onViewClicked` once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvInstroTitle = Utils.findRequiredViewAsType(source, R.id.tvInstroTitle, "field 'tvInstroTitle'", TextView.class);
        target.tvInstroDes = Utils.findRequiredViewAsType(source, R.id.tvInstroDes, "field 'tvInstroDes'", TextView.class);
        target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottieAnimationView, "field 'lottieAnimationView'", LottieAnimationView.class);
        view = Utils.findRequiredView(source, R.id.tvStart, "field 'tvStart' and method 'onViewClicked'");
        target.tvStart = Utils.castView(view, R.id.tvStart, "field 'tvStart'", TextView.class);
        view7f090131 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvLoginTip, "field 'tvLoginTip' and method 'onViewClicked'");
        target.tvLoginTip = Utils.castView(view, R.id.tvLoginTip, "field 'tvLoginTip'", TextView.class);
        view7f09012f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvOprate = Utils.findRequiredViewAsType(source, R.id.tvOprate, "field 'tvOprate'", TextView.class);
        target.flWheel = Utils.findRequiredViewAsType(source, R.id.flWheel, "field 'flWheel'", FrameLayout.class);
        // `ivBack` and `ivSet` are click targets only and have no matching field on the activity.
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
        view7f090128 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivSet, "method 'onViewClicked'");
        view7f09012a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SheepBreathCommonActivity target = this.target;
        // `target` is cleared on the first call, so a repeated `unbind` throws here instead of
        // touching a released activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields leaves later code in the activity that touches them facing null views
        // after `unbind`.
        target.llInstro = null;
        target.llTime = null;
        target.ivMusic = null;
        target.tvTitle = null;
        target.tvInstroTitle = null;
        target.tvInstroDes = null;
        target.lottieAnimationView = null;
        target.tvStart = null;
        target.tvLoginTip = null;
        target.tvOprate = null;
        target.flWheel = null;

        // Removing each listener drops the anonymous class's reference to the activity, so the
        // views no longer keep it reachable.
        view7f090129.setOnClickListener(null);
        view7f090129 = null;
        view7f090131.setOnClickListener(null);
        view7f090131 = null;
        view7f09012f.setOnClickListener(null);
        view7f09012f = null;
        view7f090128.setOnClickListener(null);
        view7f090128 = null;
        view7f09012a.setOnClickListener(null);
        view7f09012a = null;
    }
}
