/*
 * Connects PermissionTipsDialogView to the views of its inflated layout, and undoes that
 * connection in unbind. Each lookup is required, so a layout missing one of these ids fails at
 * bind time instead of leaving a null field. The four clickable views each get a debouncing
 * listener that forwards to the dialog's onClick. Those views are kept in fields so that unbind
 * can detach their listeners.
 */
package com.weltario.sheep.widget.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltario.sheep.R;

public class PermissionTipsDialogView_ViewBinding implements Unbinder {
  private PermissionTipsDialogView target;

  private View tvAgreeView;
  private View closeView;
  private View userAgreementView;
  private View privacyView;

  @UiThread
  public PermissionTipsDialogView_ViewBinding(PermissionTipsDialogView target) {
    // Using the dialog itself as the source view makes every id lookup search the dialog's own
    // view hierarchy.
    this(target, target);
  }

  @UiThread
  public PermissionTipsDialogView_ViewBinding(final PermissionTipsDialogView target, View source) {
    this.target = target;

    View view;
    // tv_agree is both a bound field and a click target, so one lookup serves both uses.
    view = Utils.findRequiredView(source, R.id.tv_agree, "field 'tvAgree' and method 'onClick'");
    target.tvAgree = Utils.castView(view, R.id.tv_agree, "field 'tvAgree'", LinearLayout.class);
    tvAgreeView = view;
    // ButterKnife's debouncing listener ignores further clicks until its reset is posted to the
    // main thread, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.checkBox3 = Utils.findRequiredViewAsType(source, R.id.checkBox3, "field 'checkBox3'", CheckBox.class);
    target.checkBox2 = Utils.findRequiredViewAsType(source, R.id.checkBox2, "field 'checkBox2'", CheckBox.class);
    target.textView3 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'textView3'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    // iv_close, tv_xy1 and tv_xy2 only need click handling, so they are kept in local binding
    // fields and never assigned to the dialog.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xy1, "method 'onClick'");
    userAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xy2, "method 'onClick'");
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionTipsDialogView target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAgree = null;
    target.checkBox3 = null;
    target.checkBox2 = null;
    target.textView3 = null;
    target.tvDes = null;

    // Removing the listeners drops the anonymous classes that hold the dialog, so the views no
    // longer keep it reachable.
    tvAgreeView.setOnClickListener(null);
    tvAgreeView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    userAgreementView.setOnClickListener(null);
    userAgreementView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
  }
}
