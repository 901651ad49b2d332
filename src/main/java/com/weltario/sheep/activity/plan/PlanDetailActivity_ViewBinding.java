/*
 * Connects PlanDetailActivity's fields to its layout's views and routes six clickable views to the
 * activity's onViewClicked. The constructor fills the display fields first, then the three
 * clickable fields (view all, previous month, next month), then the back, edit and delete buttons,
 * which have no field. Each clickable view is kept in a view_ field, so unbind can remove its
 * listener after nulling every activity field. A second unbind throws.
 */
package com.weltario.sheep.activity.plan;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltario.sheep.R;

/**
 * Binds the PlanDetailActivity views and sends the header buttons, month arrows and "view all" to
 * onViewClicked.
 */
public class PlanDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind. The check on it makes unbind a one-time call.
   */
  private PlanDetailActivity target;

  /**
   * Back, edit and delete are held only here, since the activity has no fields for them.
   */
  private View view_btn_back;

  private View view_btn_edit;

  private View view_btn_delete;

  private View view_iv_cal_prev;

  private View view_iv_cal_next;

  private View view_tv_view_all;

  /**
   * Uses the window's decor view as the root, so the content view must be set before this
   * constructor runs.
   */
  @UiThread
  public PlanDetailActivity_ViewBinding(PlanDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: a missing id throws with the quoted name in its message, and a view
   * of the wrong class fails the cast.
   */
  @UiThread
  public PlanDetailActivity_ViewBinding(final PlanDetailActivity target, View source) {
    this.target = target;

    View view;
    // Header, statistics and month-progress views are display-only and get no listeners.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvJoinDays = Utils.findRequiredViewAsType(source, R.id.tv_join_days, "field 'tvJoinDays'", TextView.class);
    target.tvCompleteDays = Utils.findRequiredViewAsType(source, R.id.tv_complete_days, "field 'tvCompleteDays'", TextView.class);
    target.tvContinueDays = Utils.findRequiredViewAsType(source, R.id.tv_continue_days, "field 'tvContinueDays'", TextView.class);
    target.tvMaxContinue = Utils.findRequiredViewAsType(source, R.id.tv_max_continue, "field 'tvMaxContinue'", TextView.class);
    target.pbMonth = Utils.findRequiredViewAsType(source, R.id.pb_month, "field 'pbMonth'", ProgressBar.class);
    target.tvMonthDone = Utils.findRequiredViewAsType(source, R.id.tv_month_done, "field 'tvMonthDone'", TextView.class);
    target.tvMonthTarget = Utils.findRequiredViewAsType(source, R.id.tv_month_target, "field 'tvMonthTarget'", TextView.class);
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    target.tvDailyCount = Utils.findRequiredViewAsType(source, R.id.tv_daily_count, "field 'tvDailyCount'", TextView.class);
    target.tvFocusMode = Utils.findRequiredViewAsType(source, R.id.tv_focus_mode, "field 'tvFocusMode'", TextView.class);
    // The three remind rows are cast to LinearLayout, so the layout must use that class for them
    // or binding fails.
    target.llRemind = Utils.findRequiredViewAsType(source, R.id.ll_remind, "field 'llRemind'", LinearLayout.class);
    target.llRemindRepeat = Utils.findRequiredViewAsType(source, R.id.ll_remind_repeat, "field 'llRemindRepeat'", LinearLayout.class);
    target.llRemindEnd = Utils.findRequiredViewAsType(source, R.id.ll_remind_end, "field 'llRemindEnd'", LinearLayout.class);
    target.tvNoRemind = Utils.findRequiredViewAsType(source, R.id.tv_no_remind, "field 'tvNoRemind'", TextView.class);
    target.tvRemindTime = Utils.findRequiredViewAsType(source, R.id.tv_remind_time, "field 'tvRemindTime'", TextView.class);
    target.tvRemindRepeat = Utils.findRequiredViewAsType(source, R.id.tv_remind_repeat, "field 'tvRemindRepeat'", TextView.class);
    target.tvRemindEnd = Utils.findRequiredViewAsType(source, R.id.tv_remind_end, "field 'tvRemindEnd'", TextView.class);
    target.tvCalMonth = Utils.findRequiredViewAsType(source, R.id.tv_cal_month, "field 'tvCalMonth'", TextView.class);
    // The calendar is a GridView, not a RecyclerView, so whatever fills it must be a ListAdapter.
    target.gvCalendar = Utils.findRequiredViewAsType(source, R.id.gv_calendar, "field 'gvCalendar'", GridView.class);
    target.llLogs = Utils.findRequiredViewAsType(source, R.id.ll_logs, "field 'llLogs'", LinearLayout.class);
    target.tvNoLog = Utils.findRequiredViewAsType(source, R.id.tv_no_log, "field 'tvNoLog'", TextView.class);
    // View-all has both a field and a click route, so it is found once, cast into the field and
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_view_all, "field 'tvViewAll' and method 'onViewClicked'");
    target.tvViewAll = Utils.castView(view, R.id.tv_view_all, "field 'tvViewAll'", TextView.class);
    view_tv_view_all = view;
    // Debounced, so a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The month arrows share onViewClicked with the other clickable views and are told apart by
    // the view passed in.
    view = Utils.findRequiredView(source, R.id.iv_cal_prev, "field 'ivCalPrev' and method 'onViewClicked'");
    target.ivCalPrev = Utils.castView(view, R.id.iv_cal_prev, "field 'ivCalPrev'", ImageView.class);
    view_iv_cal_prev = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cal_next, "field 'ivCalNext' and method 'onViewClicked'");
    target.ivCalNext = Utils.castView(view, R.id.iv_cal_next, "field 'ivCalNext'", ImageView.class);
    view_iv_cal_next = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three are looked up only for their clicks and never cast, so any View class works for
    // them in the layout.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    view_btn_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_edit, "method 'onViewClicked'");
    view_btn_edit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onViewClicked'");
    view_btn_delete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears target first, so a repeat call finds it null and throws instead of running twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    PlanDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 27 activity fields set in the constructor are nulled here, so activity code that runs
    // after unbind sees null views.
    target.ivIcon = null;
    target.tvTitle = null;
    target.tvJoinDays = null;
    target.tvCompleteDays = null;
    target.tvContinueDays = null;
    target.tvMaxContinue = null;
    target.pbMonth = null;
    target.tvMonthDone = null;
    target.tvMonthTarget = null;
    target.tvStartDate = null;
    target.tvEndDate = null;
    target.tvDailyCount = null;
    target.tvFocusMode = null;
    target.llRemind = null;
    target.llRemindRepeat = null;
    target.llRemindEnd = null;
    target.tvNoRemind = null;
    target.tvRemindTime = null;
    target.tvRemindRepeat = null;
    target.tvRemindEnd = null;
    target.tvCalMonth = null;
    target.gvCalendar = null;
    target.llLogs = null;
    target.tvNoLog = null;
    target.tvViewAll = null;
    target.ivCalPrev = null;
    target.ivCalNext = null;

    // Removing the six listeners drops their hold on the final target, so views that outlive the
    // binding no longer keep the activity reachable.
    view_btn_back.setOnClickListener(null);
    view_btn_back = null;
    view_btn_edit.setOnClickListener(null);
    view_btn_edit = null;
    view_btn_delete.setOnClickListener(null);
    view_btn_delete = null;
    view_iv_cal_prev.setOnClickListener(null);
    view_iv_cal_prev = null;
    view_iv_cal_next.setOnClickListener(null);
    view_iv_cal_next = null;
    view_tv_view_all.setOnClickListener(null);
    view_tv_view_all = null;
  }
}
