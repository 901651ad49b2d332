/*
 * Connects UserInfoListActivity to its layout. It finds the RecyclerView by id and stores it in
 * the activity's recyclerView field, and it sends clicks on info_list_iv_back to the activity's
 * onViewClicked, which closes the screen. unbind undoes both and may be called only once.
 */
package com.weltario.sheep.activity.user;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltario.sheep.R;

public class UserInfoListActivity_ViewBinding implements Unbinder {
  private UserInfoListActivity target;

  /**
   * Held only so that unbind can remove the back view's listener.
   */
  private View view7f0901e2;

  @UiThread
  public UserInfoListActivity_ViewBinding(UserInfoListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoListActivity_ViewBinding(final UserInfoListActivity target, View source) {
    this.target = target;

    View view;
    // Throws if recycler_view is missing or is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.info_list_iv_back, "method 'onViewClicked'");
    view7f0901e2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoListActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    view7f0901e2.setOnClickListener(null);
    view7f0901e2 = null;
  }
}
