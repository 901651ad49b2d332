/*
 * Butter Knife binding for PlanStatActivity. The constructor finds each required view in the
 * source tree and casts it into the matching activity field. For the seven clickable views it also
 * installs a debouncing listener that forwards the click to target.onViewClicked. Those clickable
 * views are kept in this object's own fields so that unbind can detach their listeners later.
 * unbind works only once: it clears the target reference first, then nulls every activity field,
 * then removes each listener.
 */
package com.weltario.sheep.activity.plan;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.valbefen.androidlib.R;

/**
 * Binds the PlanStatActivity views and sends the period tabs, arrows, back and "view all" to
 * onViewClicked.
 */
public class PlanStatActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is null after unbind, which is how a second unbind call is detected.
   */
  private PlanStatActivity target;

  /**
   * The clickable views are held here only so unbind can clear their listeners; iv_back needs this
   * because the activity has no field for it.
   */
  private View view_tv_week;

  private View view_tv_month;

  private View view_tv_year;

  private View view_iv_prev;

  private View view_iv_next;

  private View view_iv_back;

  private View view_tv_view_all;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  @UiThread
  public PlanStatActivity_ViewBinding(PlanStatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlanStatActivity_ViewBinding(final PlanStatActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error that quotes this description when the id is absent;
    // castView does the same when the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.tv_week, "field 'tvWeek' and method 'onViewClicked'");
    target.tvWeek = Utils.castView(view, R.id.tv_week, "field 'tvWeek'", TextView.class);
    view_tv_week = view;
    // Every clickable view forwards to the one onViewClicked, so that method has to tell the views
    // apart by id; the debouncing wrapper collapses rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_month, "field 'tvMonth' and method 'onViewClicked'");
    target.tvMonth = Utils.castView(view, R.id.tv_month, "field 'tvMonth'", TextView.class);
    view_tv_month = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_year, "field 'tvYear' and method 'onViewClicked'");
    target.tvYear = Utils.castView(view, R.id.tv_year, "field 'tvYear'", TextView.class);
    view_tv_year = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A display-only view is found and cast in one step, and no extra reference is kept because
    // there is no listener to remove later.
    target.tvPeriod = Utils.findRequiredViewAsType(source, R.id.tv_period, "field 'tvPeriod'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_prev, "field 'ivPrev' and method 'onViewClicked'");
    target.ivPrev = Utils.castView(view, R.id.iv_prev, "field 'ivPrev'", ImageView.class);
    view_iv_prev = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'onViewClicked'");
    target.ivNext = Utils.castView(view, R.id.iv_next, "field 'ivNext'", ImageView.class);
    view_iv_next = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCheckRate = Utils.findRequiredViewAsType(source, R.id.tv_check_rate, "field 'tvCheckRate'", TextView.class);
    target.tvChecked = Utils.findRequiredViewAsType(source, R.id.tv_checked, "field 'tvChecked'", TextView.class);
    target.tvTarget = Utils.findRequiredViewAsType(source, R.id.tv_target, "field 'tvTarget'", TextView.class);
    target.tvMaxStreak = Utils.findRequiredViewAsType(source, R.id.tv_max_streak, "field 'tvMaxStreak'", TextView.class);
    target.tvOverviewLabel = Utils.findRequiredViewAsType(source, R.id.tv_overview_label, "field 'tvOverviewLabel'", TextView.class);
    target.llOverview = Utils.findRequiredViewAsType(source, R.id.ll_overview, "field 'llOverview'", LinearLayout.class);
    target.tvPlanLabel = Utils.findRequiredViewAsType(source, R.id.tv_plan_label, "field 'tvPlanLabel'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.tvNoPlan = Utils.findRequiredViewAsType(source, R.id.tv_no_plan, "field 'tvNoPlan'", TextView.class);
    target.tvLogLabel = Utils.findRequiredViewAsType(source, R.id.tv_log_label, "field 'tvLogLabel'", TextView.class);
    target.rvLogs = Utils.findRequiredViewAsType(source, R.id.rv_logs, "field 'rvLogs'", RecyclerView.class);
    target.tvNoLog = Utils.findRequiredViewAsType(source, R.id.tv_no_log, "field 'tvNoLog'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_view_all, "field 'tvViewAll' and method 'onViewClicked'");
    target.tvViewAll = Utils.castView(view, R.id.tv_view_all, "field 'tvViewAll'", TextView.class);
    view_tv_view_all = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back arrow is bound only for its click; the activity declares no field for it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view_iv_back = view;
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
    PlanStatActivity target = this.target;
    // A second unbind call stops here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind call hits the check above.
    this.target = null;

    // Nulling the activity's view fields drops its references to the inflated view tree.
    target.tvWeek = null;
    target.tvMonth = null;
    target.tvYear = null;
    target.tvPeriod = null;
    target.ivPrev = null;
    target.ivNext = null;
    target.tvCheckRate = null;
    target.tvChecked = null;
    target.tvTarget = null;
    target.tvMaxStreak = null;
    target.tvOverviewLabel = null;
    target.llOverview = null;
    target.tvPlanLabel = null;
    target.rvList = null;
    target.tvNoPlan = null;
    target.tvLogLabel = null;
    target.rvLogs = null;
    target.tvNoLog = null;
    target.tvViewAll = null;

    // Each anonymous listener captures target, so removing the listeners also cuts the link from
    // the views back to the activity.
    view_tv_week.setOnClickListener(null);
    view_tv_week = null;
    view_tv_month.setOnClickListener(null);
    view_tv_month = null;
    view_tv_year.setOnClickListener(null);
    view_tv_year = null;
    view_iv_prev.setOnClickListener(null);
    view_iv_prev = null;
    view_iv_next.setOnClickListener(null);
    view_iv_next = null;
    view_iv_back.setOnClickListener(null);
    view_iv_back = null;
    view_tv_view_all.setOnClickListener(null);
    view_tv_view_all = null;
  }
}
