/*
 * Binds the fields of a HuXiDayRecordActivity to the views with matching ids under a root view and
 * sends clicks on the back icon and the current-day frame to onViewClicked, which tells them apart
 * by view id; unbind reverses both.
 */
package com.weltario.sheep.activity.huxi;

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

public class HuXiDayRecordActivity_ViewBinding implements Unbinder {
  private HuXiDayRecordActivity target;

  private View viewIvBack;

  private View viewCurrent;

  @UiThread
  public HuXiDayRecordActivity_ViewBinding(HuXiDayRecordActivity target) {
    // Searches from the window's decor view, so this must run after the activity has set its
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HuXiDayRecordActivity_ViewBinding(final HuXiDayRecordActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing or the view is not the stated class, so the layout
    // must contain all twelve views.
    target.mTextMonthDay = Utils.findRequiredViewAsType(source, R.id.mTextMonthDay, "field 'mTextMonthDay'", TextView.class);
    target.mTextYear = Utils.findRequiredViewAsType(source, R.id.mTextYear, "field 'mTextYear'", TextView.class);
    target.mTextLunar = Utils.findRequiredViewAsType(source, R.id.mTextLunar, "field 'mTextLunar'", TextView.class);
    target.mTextCurrentDay = Utils.findRequiredViewAsType(source, R.id.mTextCurrentDay, "field 'mTextCurrentDay'", TextView.class);
    target.tvTodayNumber = Utils.findRequiredViewAsType(source, R.id.tvTodayNumber, "field 'tvTodayNumber'", TextView.class);
    target.tvTodayTime = Utils.findRequiredViewAsType(source, R.id.tvTodayTime, "field 'tvTodayTime'", TextView.class);
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tvTotalTime, "field 'tvTotalTime'", TextView.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.mCalendarView, "field 'mCalendarView'", CalendarView.class);
    target.mRelativeTool = Utils.findRequiredViewAsType(source, R.id.mRelativeTool, "field 'mRelativeTool'", RelativeLayout.class);
    target.mCalendarLayout = Utils.findRequiredViewAsType(source, R.id.mCalendarLayout, "field 'mCalendarLayout'", CalendarLayout.class);
    target.rvRecord = Utils.findRequiredViewAsType(source, R.id.rvRecord, "field 'rvRecord'", RecyclerView.class);
    target.rvNo = Utils.findRequiredViewAsType(source, R.id.rvNo, "field 'rvNo'", RelativeLayout.class);
    // ivBack and flCurrent get no field; their views are held here only so unbind can detach the
    // listeners. Both share one handler, and the debouncing listener filters rapid repeat clicks.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.flCurrent, "method 'onViewClicked'");
    viewCurrent = view;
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
    HuXiDayRecordActivity target = this.target;
    // Guards against a second unbind; target is cleared before the fields so the guard trips on
    // any later call.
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

    // Removing the click listeners drops the anonymous listeners, which capture the activity as
    // target.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewCurrent.setOnClickListener(null);
    viewCurrent = null;
  }
}
