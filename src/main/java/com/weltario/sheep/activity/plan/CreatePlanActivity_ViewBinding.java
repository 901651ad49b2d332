/*
 * Connects CreatePlanActivity's fields to the views under a root view and routes clicks back to
 * the activity. For each required view, the constructor finds it, writes it into the matching
 * activity field and, if it is clickable, keeps its own reference and sets a
 * DebouncingOnClickListener that calls target.onViewClicked with the clicked view. unbind nulls
 * the activity's fields and removes every listener it set. It works only once: a second call
 * throws.
 */
package com.weltario.sheep.activity.plan;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.valbefen.androidlib.R;

/**
 * Binds the CreatePlanActivity views and sends every clickable one to onViewClicked.
 */
public class CreatePlanActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is null after unbind, which is how a repeat unbind is detected.
   */
  private CreatePlanActivity target;

  /**
   * Clickable views are held here, apart from the activity's fields, so unbind can clear their
   * listeners. This includes tv_cancel and tv_save, which have no field in the activity.
   */
  private View view_tv_cancel;

  private View view_tv_save;

  private View view_tv_repeat_weekly_fixed;

  private View view_tv_repeat_weekly_random;

  private View view_tv_repeat_monthly_fixed;

  private View view_tv_repeat_monthly_random;

  private View view_tv_start_date;

  private View view_tv_end_date;

  private View view_tv_daily_count;

  private View view_tv_month_toggle;

  private View view_tv_remind_time;

  private View view_tv_remind_end_time;

  private View view_tv_remind_repeat;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  @UiThread
  public CreatePlanActivity_ViewBinding(CreatePlanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any root view. Every lookup is required: a missing id throws with the quoted
   * field or method name in its message, and a view of the wrong class fails the cast.
   */
  @UiThread
  public CreatePlanActivity_ViewBinding(final CreatePlanActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found, cast into its field, kept in its view_ field
    // and then given a listener.
    View view;
    // Views without click handling use findRequiredViewAsType, which looks up and casts in one
    // step.
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.rvIcons = Utils.findRequiredViewAsType(source, R.id.rv_icons, "field 'rvIcons'", RecyclerView.class);
    target.switchFocus = Utils.findRequiredViewAsType(source, R.id.switch_focus, "field 'switchFocus'", SwitchCompat.class);
    target.llFocusDuration = Utils.findRequiredViewAsType(source, R.id.ll_focus_duration, "field 'llFocusDuration'", LinearLayout.class);
    target.etFocusDuration = Utils.findRequiredViewAsType(source, R.id.et_focus_duration, "field 'etFocusDuration'", EditText.class);
    target.switchRemind = Utils.findRequiredViewAsType(source, R.id.switch_remind, "field 'switchRemind'", SwitchCompat.class);
    // The four repeat options (weekly or monthly, fixed or random) all call the same
    // onViewClicked, which receives the clicked view as its argument.
    view = Utils.findRequiredView(source, R.id.tv_repeat_weekly_fixed, "field 'tvRepeatWeeklyFixed' and method 'onViewClicked'");
    target.tvRepeatWeeklyFixed = Utils.castView(view, R.id.tv_repeat_weekly_fixed, "field 'tvRepeatWeeklyFixed'", TextView.class);
    view_tv_repeat_weekly_fixed = view;
    // DebouncingOnClickListener ignores clicks that come before the main thread runs the reset
    // posted by the previous click, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_repeat_weekly_random, "field 'tvRepeatWeeklyRandom' and method 'onViewClicked'");
    target.tvRepeatWeeklyRandom = Utils.castView(view, R.id.tv_repeat_weekly_random, "field 'tvRepeatWeeklyRandom'", TextView.class);
    view_tv_repeat_weekly_random = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_repeat_monthly_fixed, "field 'tvRepeatMonthlyFixed' and method 'onViewClicked'");
    target.tvRepeatMonthlyFixed = Utils.castView(view, R.id.tv_repeat_monthly_fixed, "field 'tvRepeatMonthlyFixed'", TextView.class);
    view_tv_repeat_monthly_fixed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_repeat_monthly_random, "field 'tvRepeatMonthlyRandom' and method 'onViewClicked'");
    target.tvRepeatMonthlyRandom = Utils.castView(view, R.id.tv_repeat_monthly_random, "field 'tvRepeatMonthlyRandom'", TextView.class);
    view_tv_repeat_monthly_random = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Week-day row, month-day list and month header get fields only, with no click route.
    target.llWeekDays = Utils.findRequiredViewAsType(source, R.id.ll_week_days, "field 'llWeekDays'", LinearLayout.class);
    target.rvMonthDays = Utils.findRequiredViewAsType(source, R.id.rv_month_days, "field 'rvMonthDays'", RecyclerView.class);
    target.llMonthHeader = Utils.findRequiredViewAsType(source, R.id.ll_month_header, "field 'llMonthHeader'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_month_toggle, "field 'tvMonthToggle' and method 'onViewClicked'");
    target.tvMonthToggle = Utils.castView(view, R.id.tv_month_toggle, "field 'tvMonthToggle'", TextView.class);
    view_tv_month_toggle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The random-count row and its input get no listeners. Only the date, daily count and remind
    // text views after them are clickable.
    target.llRandomCount = Utils.findRequiredViewAsType(source, R.id.ll_random_count, "field 'llRandomCount'", LinearLayout.class);
    target.etRandomCount = Utils.findRequiredViewAsType(source, R.id.et_random_count, "field 'etRandomCount'", EditText.class);
    // Start and end dates are clickable TextViews, not EditTexts like etTitle, so any value shown
    // in them is set by code, not typed by the user.
    view = Utils.findRequiredView(source, R.id.tv_start_date, "field 'tvStartDate' and method 'onViewClicked'");
    target.tvStartDate = Utils.castView(view, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    view_tv_start_date = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate' and method 'onViewClicked'");
    target.tvEndDate = Utils.castView(view, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    view_tv_end_date = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_daily_count, "field 'tvDailyCount' and method 'onViewClicked'");
    target.tvDailyCount = Utils.castView(view, R.id.tv_daily_count, "field 'tvDailyCount'", TextView.class);
    view_tv_daily_count = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remind container gets a field only. The three remind entries that follow are each routed
    // to onViewClicked.
    target.llRemind = Utils.findRequiredViewAsType(source, R.id.ll_remind, "field 'llRemind'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_remind_time, "field 'tvRemindTime' and method 'onViewClicked'");
    target.tvRemindTime = Utils.castView(view, R.id.tv_remind_time, "field 'tvRemindTime'", TextView.class);
    view_tv_remind_time = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_remind_end_time, "field 'tvRemindEndTime' and method 'onViewClicked'");
    target.tvRemindEndTime = Utils.castView(view, R.id.tv_remind_end_time, "field 'tvRemindEndTime'", TextView.class);
    view_tv_remind_end_time = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_remind_repeat, "field 'tvRemindRepeat' and method 'onViewClicked'");
    target.tvRemindRepeat = Utils.castView(view, R.id.tv_remind_repeat, "field 'tvRemindRepeat'", TextView.class);
    view_tv_remind_repeat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Cancel and save have no field in the activity, only a click route, so they are looked up
    // with findRequiredView and never cast. Any View class works for them in the layout.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    view_tv_cancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    view_tv_save = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls target before clearing anything else, so a repeat call finds it null and throws
   * IllegalStateException instead of running twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    CreatePlanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any activity code that runs later and
    // reads them has to handle null.
    target.etTitle = null;
    target.rvIcons = null;
    target.switchFocus = null;
    target.llFocusDuration = null;
    target.etFocusDuration = null;
    target.switchRemind = null;
    target.tvRepeatWeeklyFixed = null;
    target.tvRepeatWeeklyRandom = null;
    target.tvRepeatMonthlyFixed = null;
    target.tvRepeatMonthlyRandom = null;
    target.llWeekDays = null;
    target.rvMonthDays = null;
    target.llMonthHeader = null;
    target.tvMonthToggle = null;
    target.llRandomCount = null;
    target.etRandomCount = null;
    target.tvStartDate = null;
    target.tvEndDate = null;
    target.tvDailyCount = null;
    target.llRemind = null;
    target.tvRemindTime = null;
    target.tvRemindEndTime = null;
    target.tvRemindRepeat = null;

    // Each listener holds the final target. Removing all thirteen set in the constructor means
    // views that outlive the binding no longer reach the activity.
    view_tv_cancel.setOnClickListener(null);
    view_tv_cancel = null;
    view_tv_save.setOnClickListener(null);
    view_tv_save = null;
    view_tv_repeat_weekly_fixed.setOnClickListener(null);
    view_tv_repeat_weekly_fixed = null;
    view_tv_repeat_weekly_random.setOnClickListener(null);
    view_tv_repeat_weekly_random = null;
    view_tv_repeat_monthly_fixed.setOnClickListener(null);
    view_tv_repeat_monthly_fixed = null;
    view_tv_repeat_monthly_random.setOnClickListener(null);
    view_tv_repeat_monthly_random = null;
    view_tv_start_date.setOnClickListener(null);
    view_tv_start_date = null;
    view_tv_end_date.setOnClickListener(null);
    view_tv_end_date = null;
    view_tv_daily_count.setOnClickListener(null);
    view_tv_daily_count = null;
    view_tv_month_toggle.setOnClickListener(null);
    view_tv_month_toggle = null;
    view_tv_remind_time.setOnClickListener(null);
    view_tv_remind_time = null;
    view_tv_remind_end_time.setOnClickListener(null);
    view_tv_remind_end_time = null;
    view_tv_remind_repeat.setOnClickListener(null);
    view_tv_remind_repeat = null;
  }
}
