/*
 * Connects QingPaiSettingControllerDialogView to its three switches and its close button, and
 * undoes the connection in unbind. Each lookup is required, so a missing id fails at bind time.
 * The close button gets a debouncing listener that calls the dialog's onClick; that view is kept
 * so unbind can detach it.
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

public class QingPaiSettingControllerDialogView_ViewBinding implements Unbinder {
  private QingPaiSettingControllerDialogView target;

  private View closeButtonView;

  @UiThread
  public QingPaiSettingControllerDialogView_ViewBinding(QingPaiSettingControllerDialogView target) {
    // The dialog itself serves as the source view, so lookups search its inflated bottom-sheet
    // layout.
    this(target, target);
  }

  @UiThread
  public QingPaiSettingControllerDialogView_ViewBinding(final QingPaiSettingControllerDialogView target,
      View source) {
    this.target = target;

    View view;
    // The switches are only assigned here; the dialog attaches their change listeners itself after
    // binding.
    target.switchAudio = Utils.findRequiredViewAsType(source, R.id.switch_audio, "field 'switchAudio'", Switch.class);
    target.switchAuToQingPai = Utils.findRequiredViewAsType(source, R.id.switch_auto_qing_pai, "field 'switchAuToQingPai'", Switch.class);
    target.switchSleepMonitor = Utils.findRequiredViewAsType(source, R.id.switch_sleep_monitor, "field 'switchSleepMonitor'", Switch.class);
    // btn_close is bound only for its click and is never stored on the dialog.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
    closeButtonView = view;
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
    QingPaiSettingControllerDialogView target = this.target;
    // Calling unbind a second time throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchAudio = null;
    target.switchAuToQingPai = null;
    target.switchSleepMonitor = null;

    // Detaching the listener removes the last reference from the button back to the dialog.
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
