/*
 * Connects the poster popup's image field and its four buttons. The constructor looks each id up
 * in source, failing if any is missing, and gives each button a debounced listener that forwards
 * to target.onClick. unbind reverses this and may run only once.
 */
package com.weltario.sheep.widget.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltario.sheep.R;

public class TipsFocusWxDialogView_ViewBinding implements Unbinder {
  private TipsFocusWxDialogView target;

  /**
   * The button views are kept so that unbind can detach their listeners.
   */
  private View viewCancel;

  private View viewCopy;

  private View viewShare;

  private View viewSave;

  @UiThread
  public TipsFocusWxDialogView_ViewBinding(TipsFocusWxDialogView target) {
    // Uses the popup itself as the view tree to search.
    this(target, target);
  }

  @UiThread
  public TipsFocusWxDialogView_ViewBinding(final TipsFocusWxDialogView target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when the id is absent.
    target.rlPost = Utils.findRequiredViewAsType(source, R.id.tips_focus_post, "field 'rlPost'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tips_focus_close, "method 'onClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tips_focus_copy, "method 'onClick'");
    viewCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tips_focus_share, "method 'onClick'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tips_focus_save, "method 'onClick'");
    viewSave = view;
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
    TipsFocusWxDialogView target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlPost = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewCopy.setOnClickListener(null);
    viewCopy = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
