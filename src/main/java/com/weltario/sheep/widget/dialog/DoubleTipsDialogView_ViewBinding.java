/*
 * Connects DoubleTipsDialogView to its layout. It finds the cancel button, the confirm button and
 * the message view by id and stores each in the matching field. Both buttons get a debouncing
 * listener that forwards to the dialog's onClick. unbind clears the fields and detaches the
 * listeners, and a second call throws.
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

public class DoubleTipsDialogView_ViewBinding implements Unbinder {
  private DoubleTipsDialogView target;

  private View viewTvCancel;

  private View viewTvSubmit;

  @UiThread
  public DoubleTipsDialogView_ViewBinding(DoubleTipsDialogView target) {
    this(target, target);
  }

  @UiThread
  public DoubleTipsDialogView_ViewBinding(final DoubleTipsDialogView target, View source) {
    this.target = target;

    View view;
    // Each button's view is fetched once, cast to TextView for the field, and kept privately for
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    viewTvSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The message view has no click handler, so it is found and cast in one step.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    DoubleTipsDialogView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.tvSubmit = null;
    target.tvContent = null;

    // Listeners are removed before the references are dropped, so the buttons stop calling into
    // the detached dialog.
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
  }
}
