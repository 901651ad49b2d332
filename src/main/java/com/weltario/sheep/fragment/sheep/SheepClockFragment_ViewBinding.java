/*
 * Connects SheepClockFragment's annotated fields and click handler to views in an inflated layout
 * and disconnects them again. The constructor looks up each required view by id, stores it in the
 * matching fragment field, and for five clickable ids installs a listener that forwards taps to
 * onViewClicked. Those five views are kept in fields so unbind can remove their listeners. unbind
 * clears target first, so a second call throws instead of running twice.
 */
package com.weltario.sheep.fragment.sheep;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.valbefen.androidlib.widget.viewpagerindicator.ViewPagerIndicator;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weltario.sheep.R;

public class SheepClockFragment_ViewBinding implements Unbinder {
  private SheepClockFragment target;

  private View view2131297522;

  private View view2131297560;

  private View view2131297562;

  private View view2131297520;

  private View view2131297561;

  @UiThread
  public SheepClockFragment_ViewBinding(final SheepClockFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mSrlView = Utils.findRequiredViewAsType(source, R.id.srl_view, "field 'mSrlView'", SmartRefreshLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.tvTipsHas = Utils.findRequiredViewAsType(source, R.id.tv_tips_has, "field 'tvTipsHas'", TextView.class);
    target.ivGetUpBtnBg = Utils.findRequiredViewAsType(source, R.id.iv_get_up_btn_bg, "field 'ivGetUpBtnBg'", ImageView.class);
    target.mViewPagerIndicator = Utils.findRequiredViewAsType(source, R.id.viewpager_indicator, "field 'mViewPagerIndicator'", ViewPagerIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    // All five clickable views share one handler, which switches on the tapped view's id.
    view = Utils.findRequiredView(source, R.id.clock_iv_share, "method 'onViewClicked'");
    view2131297522 = view;
    // The debouncing listener drops repeat taps that arrive too close together, so one tap cannot
    // start an action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clock, "method 'onViewClicked'");
    view2131297560 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_history, "method 'onViewClicked'");
    view2131297562 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_quotation, "method 'onViewClicked'");
    view2131297520 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_customer, "method 'onViewClicked'");
    view2131297561 = view;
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
    SheepClockFragment target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSrlView = null;
    target.tvTime = null;
    target.tvTips = null;
    target.tvTipsHas = null;
    target.ivGetUpBtnBg = null;
    target.mViewPagerIndicator = null;
    target.mViewPager = null;

    // Listeners are removed so the views stop holding a reference to the fragment after unbinding.
    view2131297522.setOnClickListener(null);
    view2131297522 = null;
    view2131297560.setOnClickListener(null);
    view2131297560 = null;
    view2131297562.setOnClickListener(null);
    view2131297562 = null;
    view2131297520.setOnClickListener(null);
    view2131297520 = null;
    view2131297561.setOnClickListener(null);
    view2131297561 = null;
  }
}
