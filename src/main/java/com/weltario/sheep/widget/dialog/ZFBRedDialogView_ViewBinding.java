/*
 * Binds a ZFBRedDialogView: rlPost is filled from its id, and the share-to-friend,
 * share-to-timeline, save and close views each get a debounced listener. All four listeners call
 * target.onClick, whose switch on the view id picks the action. unbind nulls target first, then
 * rlPost, then detaches and drops all four views, so it can only run once.
 */
package com.weltario.sheep.widget.dialog;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltario.sheep.R;

public class ZFBRedDialogView_ViewBinding implements Unbinder {
    private ZFBRedDialogView target;

    private View shareFriendView;
    private View shareTimelineView;
    private View saveView;
    private View exitView;

    @UiThread
    public ZFBRedDialogView_ViewBinding(ZFBRedDialogView target) {
        // The dialog is a View, so it is both the target and the hierarchy searched.
        this(target, target);
    }

    @UiThread
    public ZFBRedDialogView_ViewBinding(final ZFBRedDialogView target, View source) {
        this.target = target;
        // rlPost must be bound here because the dialog's onCreate reads it straight after
        // ButterKnife.bind to build the poster bitmap.
        target.rlPost = Utils.findRequiredViewAsType(source, R.id.rl_post, "field 'rlPost'", RelativeLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.zfbred_tv_share_friend, "method 'onClick'");
        shareFriendView = view;
        // Debouncing drops a click that arrives before the previous one has been handled, so one
        // tap sends one share request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // ZFBRedDialogView does not implement View.OnClickListener, so its onClick is
                // called directly rather than through a listener.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.zfbred_tv_share_timeline, "method 'onClick'");
        shareTimelineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.zfbred_tv_save, "method 'onClick'");
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.zfbred_iv_close, "method 'onClick'");
        exitView = view;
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
        ZFBRedDialogView target = this.target;
        if (target == null) {
            // Reached on a second unbind, because target is nulled below on the first.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rlPost = null;

        // Removing each listener releases the anonymous class, which holds the dialog.
        shareFriendView.setOnClickListener(null);
        shareFriendView = null;
        shareTimelineView.setOnClickListener(null);
        shareTimelineView = null;
        saveView.setOnClickListener(null);
        saveView = null;
        exitView.setOnClickListener(null);
        exitView = null;
    }
}
