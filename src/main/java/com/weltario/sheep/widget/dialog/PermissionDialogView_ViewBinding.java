/*
 * Connects PermissionDialogView to its layout. The cancel, submit and content views are found by
 * id and stored in the dialog's fields, and cancel and submit also send debounced clicks to the
 * dialog's onClick. unbind nulls all three fields and removes both listeners.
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

public class PermissionDialogView_ViewBinding implements Unbinder {
  private PermissionDialogView target;

  private View cancelView;

  private View submitView;

  @UiThread
  public PermissionDialogView_ViewBinding(PermissionDialogView target) {
    // The dialog itself is the view searched for every id.
    this(target, target);
  }

  @UiThread
  public PermissionDialogView_ViewBinding(final PermissionDialogView target, View source) {
    this.target = target;

    View view;
    // One lookup supplies both the tvCancel field and its click target. It throws if the id is
    // missing, and castView throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Same pattern for submit; the onClick switch tells the two buttons apart by id.
    view = Utils.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tvContent takes no clicks, so only its field is set and unbind needs no stored view for it.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionDialogView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind throws.
    this.target = null;

    target.tvCancel = null;
    target.tvSubmit = null;
    target.tvContent = null;

    // Removing the listeners stops taps on these views from reaching the dialog after unbinding.
    cancelView.setOnClickListener(null);
    cancelView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
