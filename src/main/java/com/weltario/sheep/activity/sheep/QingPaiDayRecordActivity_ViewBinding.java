/*
 * Connects QingPaiDayRecordActivity to its layout: it looks up twelve views by id, stores them in
 * the activity's annotated fields, and routes clicks on iv_contact_service and fl_current to
 * onViewClicked. unbind reverses the work by clearing those fields and removing both click
 * listeners. A binding can be unbound once; a second call throws.
 */
package com.weltario.sheep.activity.sheep;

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

public class QingPaiDayRecordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private QingPaiDayRecordActivity target;

  /**
   * Kept so that unbind can remove the listener set on iv_contact_service.
   */
  private View viewFinish;

  /**
   * Kept so that unbind can remove the listener set on fl_current.
   */
  private View viewCurrent;

  @UiThread
  public QingPaiDayRecordActivity_ViewBinding(QingPaiDayRecordActivity target) {
    // Looks views up under the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QingPaiDayRecordActivity_ViewBinding(final QingPaiDayRecordActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing or the view has the
    // wrong type.
    target.mTextMonthDay = Utils.findRequiredViewAsType(source, R.id.tv_month_day, "field 'mTextMonthDay'", TextView.class);
    target.mTextYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'mTextYear'", TextView.class);
    target.mTextLunar = Utils.findRequiredViewAsType(source, R.id.tv_lunar, "field 'mTextLunar'", TextView.class);
    target.mTextCurrentDay = Utils.findRequiredViewAsType(source, R.id.tv_current_day, "field 'mTextCurrentDay'", TextView.class);
    target.tvTodayNumber = Utils.findRequiredViewAsType(source, R.id.tv_today_number, "field 'tvTodayNumber'", TextView.class);
    target.tvTodayTime = Utils.findRequiredViewAsType(source, R.id.tv_today_time, "field 'tvTodayTime'", TextView.class);
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tvTotalTime'", TextView.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
    target.mRelativeTool = Utils.findRequiredViewAsType(source, R.id.rl_tool, "field 'mRelativeTool'", RelativeLayout.class);
    target.mCalendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'mCalendarLayout'", CalendarLayout.class);
    target.rvRecord = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'rvRecord'", RecyclerView.class);
    target.rvNo = Utils.findRequiredViewAsType(source, R.id.rv_no, "field 'rvNo'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_contact_service, "method 'onViewClicked'");
    viewFinish = view;
    // DebouncingOnClickListener ignores a click that comes too soon after another, then forwards
    // the clicked view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_current, "method 'onViewClicked'");
    viewCurrent = view;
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
    QingPaiDayRecordActivity target = this.target;
    // Guards against a second unbind after the target has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field stops the activity from holding on to its views.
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

    // Both click listeners are removed before their references are dropped.
    viewFinish.setOnClickListener(null);
    viewFinish = null;
    viewCurrent.setOnClickListener(null);
    viewCurrent = null;
  }
}
