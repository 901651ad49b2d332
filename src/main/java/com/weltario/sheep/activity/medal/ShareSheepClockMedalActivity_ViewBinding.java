/*
 * Connects the medal share screen's eight view fields to views found under a root view, and sends
 * clicks on close, both share buttons and save to the screen's single onViewClicked handler. The
 * clickable views are kept here so that unbind can detach their listeners after it has cleared the
 * target. Note that the field names do not follow binding order: viewSource holds the save button,
 * while viewSource1 to viewSource3 hold close, timeline share and chat share.
 */
package com.weltario.sheep.activity.medal;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.valbefen.androidlib.widget.CircleImageView;

import cn.valbefen.androidlib.R;

public class ShareSheepClockMedalActivity_ViewBinding implements Unbinder {
    private ShareSheepClockMedalActivity target;

    private View viewSource;
    private View viewSource1;
    private View viewSource2;
    private View viewSource3;

    @UiThread
    public ShareSheepClockMedalActivity_ViewBinding(ShareSheepClockMedalActivity target) {
        // The window's decor view is the root, so the lookups search the whole window. The content
        // view must be set before this binding is created.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShareSheepClockMedalActivity_ViewBinding(final ShareSheepClockMedalActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws an exception naming the field if the id is missing or the
        // view has a different type, so a layout mismatch fails here rather than later.
        target.ivHeadImg = Utils.findRequiredViewAsType(source, R.id.iv_head_img, "field 'ivHeadImg'", CircleImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
        target.rvStar = Utils.findRequiredViewAsType(source, R.id.rv_star, "field 'rvStar'", RatingBar.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.flSharePoster = Utils.findRequiredViewAsType(source, R.id.fl_share_poster, "field 'flSharePoster'", FrameLayout.class);
        // These four ids are click targets only and assign no field. onViewClicked tells them
        // apart with view.getId().
        view = Utils.findRequiredView(source, R.id.tv_close, "method 'onViewClicked'");
        viewSource1 = view;
        // The debouncing listener ignores a click that arrives before the previous one has been
        // handled, so a double tap triggers a single share or save.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share_timeline, "method 'onViewClicked'");
        viewSource2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share_friend, "method 'onViewClicked'");
        viewSource3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
        viewSource = view;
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
        ShareSheepClockMedalActivity target = this.target;
        // A second call to unbind lands here and throws, so the owner must unbind exactly once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.ivHeadImg = null;
            target.tvUserName = null;
            target.ivImg = null;
            target.rvStar = null;
            target.tvName = null;
            target.tvDes = null;
            target.tvTime = null;
            target.flSharePoster = null;

            // Clearing the listeners stops these views from holding the anonymous listeners, which
            // reference the activity.
            viewSource1.setOnClickListener(null);
            viewSource1 = null;
            viewSource2.setOnClickListener(null);
            viewSource2 = null;
            viewSource3.setOnClickListener(null);
            viewSource3 = null;
            viewSource.setOnClickListener(null);
            viewSource = null;
        }
    }
}
