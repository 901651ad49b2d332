/*
 * Connects MineFansFocusListlActivity's annotated view fields and its iv_finish click handler to
 * views in the layout, and undoes both in unbind. The constructor looks up each view by id and
 * casts it to the field's type. unbind clears the fields and the click listener and may run only
 * once.
 */
package com.weltario.sheep.activity.user;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.valbefen.androidlib.widget.viewpagerindicator.ViewPagerIndicator;

import cn.valbefen.androidlib.R;

public class MineFansFocusListlActivity_ViewBinding implements Unbinder {
  private MineFansFocusListlActivity target;

  /**
   * Kept so that unbind can remove the listener it installed.
   */
  private View viewClicked;

  @UiThread
  public MineFansFocusListlActivity_ViewBinding(MineFansFocusListlActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineFansFocusListlActivity_ViewBinding(final MineFansFocusListlActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is missing or its view
    // has another type.
    target.viewPagerIndicator = Utils.findRequiredViewAsType(source, R.id.viewPagerIndicator, "field 'viewPagerIndicator'", ViewPagerIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_finish, "method 'onViewClicked'");
    viewClicked = view;
    // DebouncingOnClickListener ignores clicks that arrive too soon after a previous one, so a
    // double tap calls onViewClicked once.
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
    MineFansFocusListlActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPagerIndicator = null;
    target.mViewPager = null;

    viewClicked.setOnClickListener(null);
    viewClicked = null;
  }
}
