/*
 * Connects CodeDialogView to its layout. It looks up the input field, the two buttons and the
 * content container by id and stores each in the matching public field. Both buttons get a
 * debouncing listener that forwards to the dialog's onClick, where the view id picks the action.
 * unbind clears the fields and detaches the listeners, and a second call throws.
 */
package com.weltario.sheep.widget.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltario.sheep.R;

public class CodeDialogView_ViewBinding implements Unbinder {
  private CodeDialogView target;

  private View viewTvCancel;

  private View viewTvSubmit;

  @UiThread
  public CodeDialogView_ViewBinding(CodeDialogView target) {
    this(target, target);
  }

  @UiThread
  public CodeDialogView_ViewBinding(final CodeDialogView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or has another type,
    // naming the field in its message.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    // Kept only so that unbind can detach the listener later.
    viewTvCancel = view;
    // The debouncing listener drops a second tap that arrives in quick succession, so a fast
    // double tap on a button reaches onClick once.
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
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    CodeDialogView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so the null check above catches a repeated call.
    this.target = null;

    target.etContent = null;
    target.tvCancel = null;
    target.tvSubmit = null;
    target.llContent = null;

    // Listeners are detached so the buttons no longer call into the dialog after unbinding.
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
  }
}
