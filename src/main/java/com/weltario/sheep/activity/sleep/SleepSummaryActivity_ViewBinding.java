/*
 * Binds the sleep summary screen's views onto fields of a SleepSummaryActivity. Seven clickable
 * views, the back image, four period tabs and the previous and next arrows, all send clicks to one
 * onClicked method, which receives the clicked view. Fifteen display views are bound without
 * listeners, including a LinearLayout bar chart container and a SleepPieChartView. The constructor
 * needs the layout inflated first. unbind clears every field and listener and throws if called a
 * second time.
 */
package com.weltario.sheep.activity.sleep;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltario.sheep.R;
import com.weltario.sheep.widget.sleep.SleepPieChartView;

public class SleepSummaryActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the views; nulled by unbind, so its null state marks bindings as already
   * cleared.
   */
  private SleepSummaryActivity target;

  /**
   * Kept only so unbind can detach the back image's listener; the six fields below hold the week,
   * month, year and custom tabs and the previous and next arrows for the same purpose.
   */
  private View view2131296660;

  private View view2131296668;

  private View view2131296667;

  private View view2131296669;

  private View view2131296666;

  private View view2131296662;

  private View view2131296661;

  @UiThread
  public SleepSummaryActivity_ViewBinding(SleepSummaryActivity target) {
    // Uses the window's decor view as search root; getWindow must return a window whose content
    // has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SleepSummaryActivity_ViewBinding(final SleepSummaryActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw IllegalStateException with this description, so a
    // mismatched layout fails at bind time rather than at first use.
    view = Utils.findRequiredView(source, R.id.summary_iv_back, "field 'ivBack' and method 'onClicked'");
    target.ivBack = Utils.castView(view, R.id.summary_iv_back, "field 'ivBack'", ImageView.class);
    view2131296660 = view;
    // Every clickable view here gets its own debouncing listener, but all of them call the same
    // onClicked; since the tabs and arrows share one handler, onClicked must be changed if a new
    // clickable view is added here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    // The week, month, year and custom tabs are bound as TextView; castView throws if the layout
    // uses another type at these ids.
    view = Utils.findRequiredView(source, R.id.tab_week, "field 'tabWeek' and method 'onClicked'");
    target.tabWeek = Utils.castView(view, R.id.tab_week, "field 'tabWeek'", TextView.class);
    view2131296668 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_month, "field 'tabMonth' and method 'onClicked'");
    target.tabMonth = Utils.castView(view, R.id.tab_month, "field 'tabMonth'", TextView.class);
    view2131296667 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_year, "field 'tabYear' and method 'onClicked'");
    target.tabYear = Utils.castView(view, R.id.tab_year, "field 'tabYear'", TextView.class);
    view2131296669 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_custom, "field 'tabCustom' and method 'onClicked'");
    target.tabCustom = Utils.castView(view, R.id.tab_custom, "field 'tabCustom'", TextView.class);
    view2131296666 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    // The previous and next arrows are ImageViews wired exactly like the back image.
    view = Utils.findRequiredView(source, R.id.iv_prev, "field 'ivPrev' and method 'onClicked'");
    target.ivPrev = Utils.castView(view, R.id.iv_prev, "field 'ivPrev'", ImageView.class);
    view2131296662 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'onClicked'");
    target.ivNext = Utils.castView(view, R.id.iv_next, "field 'ivNext'", ImageView.class);
    view2131296661 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    // The remaining views have no click handling, so they are found with findRequiredViewAsType,
    // which combines the lookup and the type check in one call.
    target.tvPeriod = Utils.findRequiredViewAsType(source, R.id.tv_period, "field 'tvPeriod'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvAvgDuration = Utils.findRequiredViewAsType(source, R.id.tv_avg_duration, "field 'tvAvgDuration'", TextView.class);
    target.tvAvgScore = Utils.findRequiredViewAsType(source, R.id.tv_avg_score, "field 'tvAvgScore'", TextView.class);
    target.tvAvgBedtime = Utils.findRequiredViewAsType(source, R.id.tv_avg_bedtime, "field 'tvAvgBedtime'", TextView.class);
    target.tvTotalHours = Utils.findRequiredViewAsType(source, R.id.tv_total_hours, "field 'tvTotalHours'", TextView.class);
    target.tvGoodDays = Utils.findRequiredViewAsType(source, R.id.tv_good_days, "field 'tvGoodDays'", TextView.class);
    target.tvNormalDays = Utils.findRequiredViewAsType(source, R.id.tv_normal_days, "field 'tvNormalDays'", TextView.class);
    target.tvPoorDays = Utils.findRequiredViewAsType(source, R.id.tv_poor_days, "field 'tvPoorDays'", TextView.class);
    target.tvEmptyDays = Utils.findRequiredViewAsType(source, R.id.tv_empty_days, "field 'tvEmptyDays'", TextView.class);
    target.tvSnoreCount = Utils.findRequiredViewAsType(source, R.id.tv_snore_count, "field 'tvSnoreCount'", TextView.class);
    target.tvTurnOverCount = Utils.findRequiredViewAsType(source, R.id.tv_turn_over_count, "field 'tvTurnOverCount'", TextView.class);
    target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tvSummary'", TextView.class);
    // The bar chart is bound as a LinearLayout container, not a chart widget, so the activity
    // fills it with child views itself.
    target.llBarChart = Utils.findRequiredViewAsType(source, R.id.ll_bar_chart, "field 'llBarChart'", LinearLayout.class);
    // The pie chart must be a SleepPieChartView in the layout; a plain View at this id fails the
    // type check.
    target.pieChartView = Utils.findRequiredViewAsType(source, R.id.pie_chart_view, "field 'pieChartView'", SleepPieChartView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local before clearing it keeps the activity available for the nulling
    // below.
    SleepSummaryActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the twenty-two view fields releases the activity's hold on the view tree.
    target.ivBack = null;
    target.tabWeek = null;
    target.tabMonth = null;
    target.tabYear = null;
    target.tabCustom = null;
    target.ivPrev = null;
    target.ivNext = null;
    target.tvPeriod = null;
    target.tvCount = null;
    target.tvAvgDuration = null;
    target.tvAvgScore = null;
    target.tvAvgBedtime = null;
    target.tvTotalHours = null;
    target.tvGoodDays = null;
    target.tvNormalDays = null;
    target.tvPoorDays = null;
    target.tvEmptyDays = null;
    target.tvSnoreCount = null;
    target.tvTurnOverCount = null;
    target.tvSummary = null;
    target.llBarChart = null;
    target.pieChartView = null;

    // The seven listeners each capture the activity as target, so clearing them breaks the path
    // from the views back to the activity; the saved view fields are then nulled too.
    view2131296660.setOnClickListener(null);
    view2131296660 = null;
    view2131296668.setOnClickListener(null);
    view2131296668 = null;
    view2131296667.setOnClickListener(null);
    view2131296667 = null;
    view2131296669.setOnClickListener(null);
    view2131296669 = null;
    view2131296666.setOnClickListener(null);
    view2131296666 = null;
    view2131296662.setOnClickListener(null);
    view2131296662 = null;
    view2131296661.setOnClickListener(null);
    view2131296661 = null;
  }
}
