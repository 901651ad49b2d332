/*
 * Connects a SheepTipsSettingActivity to its layout through ButterKnife. The constructor looks up
 * the recycler view and three clickable views under the given root view. Each click goes through a
 * debouncing listener to the activity's single onClick. unbind() detaches everything and may run
 * only once, because a second call finds target already null and throws.
 */
package com.weltario.sheep.activity.sheep;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.weltario.sheep.R;

public class SheepTipsSettingActivity_ViewBinding implements Unbinder {
  private SheepTipsSettingActivity target;

  private View view2131296909;

  private View view2131296911;

  private View view2131296912;

  @UiThread
  public SheepTipsSettingActivity_ViewBinding(SheepTipsSettingActivity target) {
    // The decor view is the root of the whole window, so the lookups search every view the
    // activity has inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SheepTipsSettingActivity_ViewBinding(final SheepTipsSettingActivity target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredView throws if the id is not found under source, and its message names the
    // quoted field or method.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", SwipeRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_tips, "method 'onClick'");
    view2131296909 = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first one has been
    // handled, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'onClick'");
    view2131296912 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view2131296911 = view;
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
    SheepTipsSettingActivity target = this.target;
    // target doubles as the "still bound" flag, and nulling it next makes any later unbind() fail
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    // Clearing the listeners drops the anonymous classes' hold on the activity, so a view that
    // outlives the binding does not keep the activity in memory.
    view2131296909.setOnClickListener(null);
    view2131296909 = null;
    view2131296912.setOnClickListener(null);
    view2131296912 = null;
    view2131296911.setOnClickListener(null);
    view2131296911 = null;
  }
}
