/*
 * Connects SheepClockRankingActivity to its layout: it fills viewPagerIndicator and mViewPager and
 * sends clicks on ranking_iv_back to onViewClicked. Both fields must be in the layout, or binding
 * fails at construction. unbind clears the fields and the listener and may be called only once.
 */
package com.weltario.sheep.activity.sheep;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.valbefen.androidlib.widget.viewpagerindicator.ViewPagerIndicator;

import com.weltario.sheep.R;

public class SheepClockRankingActivity_ViewBinding implements Unbinder {
  private SheepClockRankingActivity target;

  private View backView;

  @UiThread
  public SheepClockRankingActivity_ViewBinding(SheepClockRankingActivity target) {
    // The decor view is the search root, so ids are looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SheepClockRankingActivity_ViewBinding(final SheepClockRankingActivity target,
      View source) {
    this.target = target;

    View view;
    target.viewPagerIndicator = Utils.findRequiredViewAsType(source, R.id.viewpager_indicator, "field 'viewPagerIndicator'", ViewPagerIndicator.class);
    // findRequiredViewAsType fails with an error naming the field when the id is missing or the
    // view has another type.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.teachinguse_viewpager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.ranking_iv_back, "method 'onViewClicked'");
    backView = view;
    // Passes debounced clicks on the back view to the activity's onViewClicked.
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
    SheepClockRankingActivity target = this.target;
    // Calling unbind twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPagerIndicator = null;
    target.mViewPager = null;

    // Drops the listener so the back view stops holding a reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
