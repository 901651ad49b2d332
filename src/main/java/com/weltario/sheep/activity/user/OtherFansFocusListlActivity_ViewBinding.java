/*
 * Connects the activity's annotated fields and back-icon click handler to real views. The
 * constructor looks up each view in the window or in a given root, and unbind reverses this: it
 * clears the fields and removes the click listener.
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

import com.weltario.sheep.R;

public class OtherFansFocusListlActivity_ViewBinding implements Unbinder {
  private OtherFansFocusListlActivity target;

  /**
   * Kept only so unbind can remove the listener it installed.
   */
  private View view7f0901b1;

  @UiThread
  public OtherFansFocusListlActivity_ViewBinding(OtherFansFocusListlActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherFansFocusListlActivity_ViewBinding(final OtherFansFocusListlActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.viewPagerIndicator = Utils.findRequiredViewAsType(source, R.id.viewPagerIndicator, "field 'viewPagerIndicator'", ViewPagerIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.s, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f0901b1 = view;
    // DebouncingOnClickListener drops a second click arriving right after the first, so a double
    // tap calls onViewClicked once.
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
    OtherFansFocusListlActivity target = this.target;
    // A second unbind throws, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPagerIndicator = null;
    target.mViewPager = null;

    view7f0901b1.setOnClickListener(null);
    view7f0901b1 = null;
  }
}
