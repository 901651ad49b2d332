/*
 * Binds SheepFragment to its inflated layout. The constructor looks up four fields and twelve
 * click targets by id and gives each target a ButterKnife debouncing listener that forwards to
 * onViewClicked. Click-target views are kept in fields so that unbind can detach their listeners,
 * clear the fragment's view fields and drop the target. unbind may run only once, and a second
 * call throws.
 */
package com.weltario.sheep.fragment.sheep;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.valbefen.androidlib.widget.YLCircleImageView;

import com.weltario.sheep.R;

public class SheepFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private SheepFragment target;

  /**
   * This and the other View fields exist only so unbind can remove the listener each one was
   * given.
   */
  private View viewTvRed;

  private View viewIvClock;

  private View viewMinapp467b;

  private View viewMinapp5d59;

  private View viewMinappA1c0;

  private View viewMinappFf4a;

  private View viewMinapp4a51;

  private View viewSheepDay;

  private View viewQingPai;

  private View viewTipsSetting;

  private View viewThreeZhuan;

  private View viewJiYiLi;

  @UiThread
  public SheepFragment_ViewBinding(final SheepFragment target, View source) {
    this.target = target;

    View view;
    target.llMinapp = Utils.findRequiredViewAsType(source, R.id.ll_minapp, "field 'llMinapp'", LinearLayout.class);
    // tv_red is both a field and a click target. It is found once, cast for the field and then
    // given its listener, which is why the description names both.
    view = Utils.findRequiredView(source, R.id.tv_red, "field 'tvRed' and method 'onViewClicked'");
    target.tvRed = Utils.castView(view, R.id.tv_red, "field 'tvRed'", TextView.class);
    viewTvRed = view;
    // ButterKnife's debouncing listener ignores a click that arrives before an earlier debounced
    // click has been released on the main thread, and this holds across all such listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clock, "field 'ivClock' and method 'onViewClicked'");
    target.ivClock = Utils.castView(view, R.id.iv_clock, "field 'ivClock'", YLCircleImageView.class);
    viewIvClock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rvHx = Utils.findRequiredViewAsType(source, R.id.rv_hx, "field 'rvHx'", RecyclerView.class);
    // The mini-program and screen-link views have no field in the fragment; only their listeners
    // are kept here.
    view = Utils.findRequiredView(source, R.id.ll_minapp_467b, "method 'onViewClicked'");
    viewMinapp467b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_minapp_5d59, "method 'onViewClicked'");
    viewMinapp5d59 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_minapp_a1c0, "method 'onViewClicked'");
    viewMinappA1c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_minapp_ff4a, "method 'onViewClicked'");
    viewMinappFf4a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_minapp_4a51, "method 'onViewClicked'");
    viewMinapp4a51 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sheep_day, "method 'onViewClicked'");
    viewSheepDay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sheep_qingpai, "method 'onViewClicked'");
    viewQingPai = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tips_setting, "method 'onViewClicked'");
    viewTipsSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_threezhuanzhu, "method 'onViewClicked'");
    viewThreeZhuan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_color_jiyili, "method 'onViewClicked'");
    viewJiYiLi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied and cleared first, so a repeated call finds null and fails instead of
    // unbinding twice.
    SheepFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields keeps it from holding views after they are torn down. Code
    // that uses these fields after unbind will see null.
    target.llMinapp = null;
    target.tvRed = null;
    target.ivClock = null;
    target.rvHx = null;

    // Removing each listener releases the anonymous listener, which holds the fragment as a
    // captured reference.
    viewTvRed.setOnClickListener(null);
    viewTvRed = null;
    viewIvClock.setOnClickListener(null);
    viewIvClock = null;
    viewMinapp467b.setOnClickListener(null);
    viewMinapp467b = null;
    viewMinapp5d59.setOnClickListener(null);
    viewMinapp5d59 = null;
    viewMinappA1c0.setOnClickListener(null);
    viewMinappA1c0 = null;
    viewMinappFf4a.setOnClickListener(null);
    viewMinappFf4a = null;
    viewMinapp4a51.setOnClickListener(null);
    viewMinapp4a51 = null;
    viewSheepDay.setOnClickListener(null);
    viewSheepDay = null;
    viewQingPai.setOnClickListener(null);
    viewQingPai = null;
    viewTipsSetting.setOnClickListener(null);
    viewTipsSetting = null;
    viewThreeZhuan.setOnClickListener(null);
    viewThreeZhuan = null;
    viewJiYiLi.setOnClickListener(null);
    viewJiYiLi = null;
  }
}
