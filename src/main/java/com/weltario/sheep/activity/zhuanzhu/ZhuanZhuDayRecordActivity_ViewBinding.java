/*
 * Connects ZhuanZhuDayRecordActivity's annotated view fields and click handler to views found
 * under a source view, and undoes this in unbind. The one-argument constructor uses the activity
 * window's decor view as the source. Every field lookup requires a view with the given id and
 * type; the back and today views each get a debouncing listener that forwards to onViewClicked.
 * unbind may run once only, because a second call throws IllegalStateException.
 */
package com.weltario.sheep.activity.zhuanzhu;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.weltario.sheep.R;

public class ZhuanZhuDayRecordActivity_ViewBinding implements Unbinder {
  private ZhuanZhuDayRecordActivity target;

  /**
   * Kept only so that unbind can remove the click listener from the back view; todayView does the
   * same for the today view.
   */
  private View backView;

  private View todayView;

  @UiThread
  public ZhuanZhuDayRecordActivity_ViewBinding(ZhuanZhuDayRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZhuanZhuDayRecordActivity_ViewBinding(final ZhuanZhuDayRecordActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups fail when an id is absent or the view has a different type, and the
    // quoted field name goes into that error.
    target.mTextMonthDay = Utils.findRequiredViewAsType(source, R.id.mTextMonthDay, "field 'mTextMonthDay'", TextView.class);
    target.mTextYear = Utils.findRequiredViewAsType(source, R.id.mTextYear, "field 'mTextYear'", TextView.class);
    target.mTextLunar = Utils.findRequiredViewAsType(source, R.id.mTextLunar, "field 'mTextLunar'", TextView.class);
    target.mTextCurrentDay = Utils.findRequiredViewAsType(source, R.id.mTextCurrentDay, "field 'mTextCurrentDay'", TextView.class);
    target.tvTodayNumber = Utils.findRequiredViewAsType(source, R.id.tvTodayNumber, "field 'tvTodayNumber'", TextView.class);
    target.tvTodayTime = Utils.findRequiredViewAsType(source, R.id.tvTodayTime, "field 'tvTodayTime'", TextView.class);
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tvTotalTime, "field 'tvTotalTime'", TextView.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
    target.mRelativeTool = Utils.findRequiredViewAsType(source, R.id.mRelativeTool, "field 'mRelativeTool'", RelativeLayout.class);
    target.mCalendarLayout = Utils.findRequiredViewAsType(source, R.id.mCalendarLayout, "field 'mCalendarLayout'", CalendarLayout.class);
    target.rvRecord = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'rvRecord'", RecyclerView.class);
    target.rvNo = Utils.findRequiredViewAsType(source, R.id.rv_no, "field 'rvNo'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.back_view, "method 'onViewClicked'");
    backView = view;
    // ButterKnife's debouncing listener drops a click that comes right after another click, so a
    // fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_today, "method 'onViewClicked'");
    todayView = view;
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
    ZhuanZhuDayRecordActivity target = this.target;
    // Clearing target first turns any later unbind call into an exception instead of a second
    // teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextMonthDay = null;
    target.mTextYear = null;
    target.mTextLunar = null;
    target.mTextCurrentDay = null;
    target.tvTodayNumber = null;
    target.tvTodayTime = null;
    target.tvTotalTime = null;
    target.mCalendarView = null;
    target.mRelativeTool = null;
    target.mCalendarLayout = null;
    target.rvRecord = null;
    target.rvNo = null;

    // Removing the listeners drops the inner classes that still hold the activity, so the views no
    // longer reference it.
    backView.setOnClickListener(null);
    backView = null;
    todayView.setOnClickListener(null);
    todayView = null;
  }
}
