/*
 * Wires the confirm button of DringWaterSuccessDialogView to its onClick through a debouncing
 * listener. No view is stored on the dialog, so unbind only detaches the listener, and it throws
 * if called twice.
 */
package com.weltario.sheep.widget.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltario.sheep.R;

public class DringWaterSuccessDialogView_ViewBinding implements Unbinder {
  private DringWaterSuccessDialogView target;

  private View viewSure;

  @UiThread
  public DringWaterSuccessDialogView_ViewBinding(DringWaterSuccessDialogView target) {
    this(target, target);
  }

  @UiThread
  public DringWaterSuccessDialogView_ViewBinding(final DringWaterSuccessDialogView target,
      View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id, so the layout and the dialog's click handler
    // must use the same id.
    view = Utils.findRequiredView(source, R.id.drink_water_choose_dialog_sure, "method 'onClick'");
    viewSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    DringWaterSuccessDialogView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first lets the null check above reject a second unbind.
    this.target = null;


    viewSure.setOnClickListener(null);
    viewSure = null;
  }
}
