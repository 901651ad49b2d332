/*
 * Connects LogoutAdDialogView to its layout. Three tappable views send debounced clicks to the
 * dialog's single onClick, which sorts them by id, and two of the found views are also stored in
 * the dialog's fields. The click views are kept here only so unbind can remove their listeners.
 */
package com.weltario.sheep.widget.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltario.sheep.R;

public class LogoutAdDialogView_ViewBinding implements Unbinder {
  private LogoutAdDialogView target;

  private View cancelView;

  private View titleView;

  private View closeView;

  @UiThread
  public LogoutAdDialogView_ViewBinding(LogoutAdDialogView target) {
    // The dialog itself is the view that is searched.
    this(target, target);
  }

  @UiThread
  public LogoutAdDialogView_ViewBinding(final LogoutAdDialogView target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click listener. The description names both uses, so
    // a missing id reports each of them.
    view = Utils.findRequiredView(source, R.id.tvLogoutCancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tvLogoutCancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // flCloseAd is the container the dialog fills with the ad and takes no clicks here. The close
    // tap target is flClose, a separate id.
    target.flAd = Utils.findRequiredViewAsType(source, R.id.flCloseAd, "field 'flAd'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tvTitle, "method 'onClick'");
    titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.flClose, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LogoutAdDialogView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind throws instead of touching released views.
    this.target = null;

    target.tvCancel = null;
    target.flAd = null;

    // Removing the listeners stops these views from calling back into the dialog after unbinding.
    cancelView.setOnClickListener(null);
    cancelView = null;
    titleView.setOnClickListener(null);
    titleView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
