/*
 * Wires the member popup's three buttons to its onClick through debounced listeners, failing when
 * constructed if any id is missing from source. unbind clears the target and detaches every
 * listener, and a second call throws.
 */
package com.weltario.sheep.widget.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltario.sheep.R;

public class TipsMemberDialogView_ViewBinding implements Unbinder {
  private TipsMemberDialogView target;

  /**
   * Kept only so that unbind can remove their listeners.
   */
  private View viewCancel;

  private View viewSubmit;

  private View viewAgreement;

  @UiThread
  public TipsMemberDialogView_ViewBinding(TipsMemberDialogView target) {
    // The popup is its own view root for the lookups.
    this(target, target);
  }

  @UiThread
  public TipsMemberDialogView_ViewBinding(final TipsMemberDialogView target, View source) {
    this.target = target;

    View view;
    // The description names onClick in the error raised if this id is absent.
    view = Utils.findRequiredView(source, R.id.tips_member_cancel, "method 'onClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tips_member_submit, "method 'onClick'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tips_member_agreement, "method 'onClick'");
    viewAgreement = view;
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
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewAgreement.setOnClickListener(null);
    viewAgreement = null;
  }
}
