/*
 * Connects JiYiLiColorSettingControllerDialogView to its layout. The constructor finds the sound
 * switch and the close image, puts the switch into the dialog's switchAudio field and sends close
 * taps to the dialog's onClick. unbind clears the field and removes the close listener.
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

public class JiYiLiColorSettingControllerDialogView_ViewBinding implements Unbinder {
  private JiYiLiColorSettingControllerDialogView target;

  private View closeView;

  @UiThread
  public JiYiLiColorSettingControllerDialogView_ViewBinding(
      JiYiLiColorSettingControllerDialogView target) {
    // The dialog itself serves as the view that is searched.
    this(target, target);
  }

  @UiThread
  public JiYiLiColorSettingControllerDialogView_ViewBinding(
      final JiYiLiColorSettingControllerDialogView target, View source) {
    this.target = target;

    View view;
    // The lookup uses switchJiYiLiAudio, not the field name, so this id must match the dialog's
    // @BindView.
    target.switchAudio = Utils.findRequiredViewAsType(source, R.id.switchJiYiLiAudio, "field 'switchAudio'", Switch.class);
    view = Utils.findRequiredView(source, R.id.imgJiYiLiClose, "method 'onClick'");
    closeView = view;
    // Debounced, so rapid repeat taps on the close image reach onClick once.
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
    JiYiLiColorSettingControllerDialogView target = this.target;
    // A second unbind throws. After the first one, the dialog's switchAudio is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchAudio = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
