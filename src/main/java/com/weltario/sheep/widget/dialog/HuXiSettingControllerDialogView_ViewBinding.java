/*
 * Connects HuXiSettingControllerDialogView to its layout. The constructor looks up both switches
 * and the close image by id, stores the switches in the dialog's fields and routes close taps to
 * the dialog's onClick. unbind undoes this, and the dialog reaches this class through
 * ButterKnife.bind(this) in its onCreate.
 */
package com.weltario.sheep.widget.dialog;

import android.view.View;
import android.widget.Switch;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltario.sheep.R;

public class HuXiSettingControllerDialogView_ViewBinding implements Unbinder {
  private HuXiSettingControllerDialogView target;

  private View closeView;

  @UiThread
  public HuXiSettingControllerDialogView_ViewBinding(
      HuXiSettingControllerDialogView target) {
    // With no separate source, the dialog itself is the view searched for the ids.
    this(target, target);
  }

  @UiThread
  public HuXiSettingControllerDialogView_ViewBinding(final HuXiSettingControllerDialogView target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not a Switch, so a layout
    // mismatch fails here rather than later.
    target.switchAudio = Utils.findRequiredViewAsType(source, R.id.switchAudio, "field 'switchAudio'", Switch.class);
    target.switchZhenDong = Utils.findRequiredViewAsType(source, R.id.switchZhenDong, "field 'switchZhenDong'", Switch.class);
    view = Utils.findRequiredView(source, R.id.imgClose, "method 'onClick'");
    closeView = view;
    // DebouncingOnClickListener drops repeat taps that arrive before the previous one is handled,
    // so a double tap dismisses once.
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
    HuXiSettingControllerDialogView target = this.target;
    // unbind may run only once; a second call throws. Afterwards the dialog's switch fields are
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchAudio = null;
    target.switchZhenDong = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
