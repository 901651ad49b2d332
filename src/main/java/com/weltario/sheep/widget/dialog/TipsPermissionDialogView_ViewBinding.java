/*
 * Binds the permission popup's four buttons to its onClick. Every lookup is required, so a layout
 * missing any of the four ids fails as soon as the binding is built. Each click passes through a
 * debouncing listener before reaching target.onClick. unbind may run once: it clears target,
 * removes every listener and drops the view references.
 */
package com.weltario.sheep.widget.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltario.sheep.R;

public class TipsPermissionDialogView_ViewBinding implements Unbinder {
  private TipsPermissionDialogView target;

  private View viewCancel;

  private View viewSubmit;

  /**
   * Views for the agreement and privacy links, kept only so that unbind can detach them.
   */
  private View viewUserAgreement;

  private View viewPrivacyPolicy;

  @UiThread
  public TipsPermissionDialogView_ViewBinding(TipsPermissionDialogView target) {
    // Searches the popup's own view tree.
    this(target, target);
  }

  @UiThread
  public TipsPermissionDialogView_ViewBinding(final TipsPermissionDialogView target, View source) {
    this.target = target;

    View view;
    // The text passed here names onClick in the error raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.tips_permission_cancel, "method 'onClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tips_permission_submit, "method 'onClick'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tips_permission_agreement, "method 'onClick'");
    viewUserAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tips_permission_privacy, "method 'onClick'");
    viewPrivacyPolicy = view;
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
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewUserAgreement.setOnClickListener(null);
    viewUserAgreement = null;
    viewPrivacyPolicy.setOnClickListener(null);
    viewPrivacyPolicy = null;
  }
}
