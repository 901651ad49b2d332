/*
 * Connects UserInfoListDesActivity to its layout. It finds four TextViews by id and assigns them
 * to the activity's fields, and it forwards clicks on info_des_iv_back to onViewClicked. Build it
 * on the UI thread once the content view exists. unbind clears the fields and the listener, and it
 * throws on a second call.
 */
package com.weltario.sheep.activity.user;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltario.sheep.R;

public class UserInfoListDesActivity_ViewBinding implements Unbinder {
  private UserInfoListDesActivity target;

  /**
   * Held only so that unbind can remove the back view's listener.
   */
  private View view7f0901dd;

  @UiThread
  public UserInfoListDesActivity_ViewBinding(UserInfoListDesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoListDesActivity_ViewBinding(final UserInfoListDesActivity target, View source) {
    this.target = target;

    View view;
    // The lookup goes by the id tv_ttile, not by the field name. Each call throws if its id is
    // absent or the view is of another type.
    target.tvTtile = Utils.findRequiredViewAsType(source, R.id.tv_ttile, "field 'tvTtile'", TextView.class);
    target.tvScenario = Utils.findRequiredViewAsType(source, R.id.tv_scenario, "field 'tvScenario'", TextView.class);
    target.tvObjective = Utils.findRequiredViewAsType(source, R.id.tv_objective, "field 'tvObjective'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.info_des_iv_back, "method 'onViewClicked'");
    view7f0901dd = view;
    // The debouncing listener drops rapid repeat taps, so a double tap calls onViewClicked, and
    // thus finish, once.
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
    UserInfoListDesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTtile = null;
    target.tvScenario = null;
    target.tvObjective = null;
    target.tvDetail = null;

    // Removing the listener drops the view's hold on the activity through the anonymous listener.
    view7f0901dd.setOnClickListener(null);
    view7f0901dd = null;
  }
}
