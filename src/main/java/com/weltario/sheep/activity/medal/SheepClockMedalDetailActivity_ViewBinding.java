/*
 * Binds the medal detail activity's views from its layout, wires its back and share clicks, and
 * undoes all of it on unbind. The one-argument constructor uses the window's decor view as the
 * search root. The two-argument constructor looks up each required view, stores it in the target's
 * public fields, and keeps the two clickable views so their listeners can be removed later. unbind
 * works once; a second call throws.
 */
package com.weltario.sheep.activity.medal;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.valbefen.androidlib.R;

public class SheepClockMedalDetailActivity_ViewBinding implements Unbinder {

    private SheepClockMedalDetailActivity target;
    /**
     * Kept so that unbind can detach this view's click listener; the target's own field is nulled
     * separately.
     */
    private View ivShareView;
    private View backView;

    @UiThread
    public SheepClockMedalDetailActivity_ViewBinding(SheepClockMedalDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SheepClockMedalDetailActivity_ViewBinding(final SheepClockMedalDetailActivity target, View source) {
        this.target = target;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The same share view serves as both the ivShare field and the click source, so it is
        // looked up once and then cast.
        View view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClick'");
        target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
        ivShareView = view;
        // Both listeners call target.onClick, which tells back and share apart by view id. The
        // debouncing base ignores rapid repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });
        target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
        target.rvStar = Utils.findRequiredViewAsType(source, R.id.rv_star, "field 'rvStar'", RatingBar.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        // The back view has no field on the target; it is looked up only to attach the click
        // listener.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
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
        // Clearing target before the fields makes a repeated unbind throw instead of touching
        // already-nulled views.
        SheepClockMedalDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTitle = null;
        target.ivShare = null;
        target.ivImg = null;
        target.rvStar = null;
        target.tvName = null;
        target.tvDes = null;
        target.tvTime = null;

        ivShareView.setOnClickListener(null);
        ivShareView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
