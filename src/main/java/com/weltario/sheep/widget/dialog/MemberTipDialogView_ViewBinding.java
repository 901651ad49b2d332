/*
 * Connects MemberTipDialogView to its layout. Both buttons are found by id and send debounced
 * clicks to the dialog's onClick, and the cancel button is also stored in tvCancel so onCreate can
 * set its label. unbind clears that field and both listeners.
 */
package com.weltario.sheep.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltario.sheep.R;

public class MemberTipDialogView_ViewBinding implements Unbinder {
  private MemberTipDialogView target;

  private View cancelView;

  private View submitView;

  @UiThread
  public MemberTipDialogView_ViewBinding(MemberTipDialogView target) {
    // The dialog itself is the view searched.
    this(target, target);
  }

  @UiThread
  public MemberTipDialogView_ViewBinding(final MemberTipDialogView target, View source) {
    this.target = target;

    View view;
    // One lookup supplies both the tvCancel field and the cancel click target.
    view = Utils.findRequiredView(source, R.id.tvMemberTipCancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tvMemberTipCancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The submit button has no field in the dialog; it is kept only here so unbind can drop its
    // listener.
    view = Utils.findRequiredView(source, R.id.tvMemberTipSubmit, "method 'onClick'");
    submitView = view;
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
    MemberTipDialogView target = this.target;
    // unbind works once. Later, tvCancel is null and the buttons no longer reach the dialog.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
