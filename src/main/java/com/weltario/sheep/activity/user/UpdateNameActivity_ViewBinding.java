/*
 * Connects UpdateNameActivity to its layout. It finds the EditText and the clear ImageView by id
 * under a root view and stores them in the activity's public fields. Clicks on the clear icon go
 * through a DebouncingOnClickListener to onViewClicked. unbind() undoes all of this exactly once.
 */
package com.weltario.sheep.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.valbefen.androidlib.R;

public class UpdateNameActivity_ViewBinding implements Unbinder {
  private UpdateNameActivity target;

  private View view7f0901c0;

  @UiThread
  public UpdateNameActivity_ViewBinding(UpdateNameActivity target) {
    // The root is the window's decor view, so this constructor only works after the activity's
    // content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateNameActivity_ViewBinding(final UpdateNameActivity target, View source) {
    this.target = target;

    View view;
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    // The clear view is kept so that unbind can detach its listener.
    view7f0901c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateNameActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.ivClear = null;

    // Removing the listener drops the view's reference back to the activity.
    view7f0901c0.setOnClickListener(null);
    view7f0901c0 = null;
  }
}
