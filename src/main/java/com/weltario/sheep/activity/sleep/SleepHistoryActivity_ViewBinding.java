/*
 * Binds the views of a SleepHistoryActivity layout to the activity's fields and sends clicks on
 * five of those views to its onClicked method. The constructor looks up each required view under a
 * root view, casts it where a field receives it, and stores it on the target. For each clickable
 * view it also keeps the view in one of this class's own fields, so unbind can later remove the
 * listener. unbind nulls the target's view fields, detaches the listeners, and throws if it is
 * called a second time.
 */
package com.weltario.sheep.activity.sleep;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weltario.sheep.R;

public class SleepHistoryActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is what marks the bindings as
   * already cleared.
   */
  private SleepHistoryActivity target;

  /**
   * Each of the five View fields holds a clickable view only so that unbind can detach its
   * listener after the target's fields are nulled.
   */
  private View view7f090174;

  private View view7f09017b;

  private View view7f090179;

  private View view7f09017a;

  private View view7f09017d;

  @UiThread
  public SleepHistoryActivity_ViewBinding(SleepHistoryActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SleepHistoryActivity_ViewBinding(final SleepHistoryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under the root, and the description string is
    // used in that error message.
    view = Utils.findRequiredView(source, R.id.history_iv_back, "field 'ivBack' and method 'onClicked'");
    target.ivBack = Utils.castView(view, R.id.history_iv_back, "field 'ivBack'", ImageView.class);
    view7f090174 = view;
    // DebouncingOnClickListener ignores a click that comes too soon after another one; every
    // listener hands the clicked view to the same onClicked, which must tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_filter_date, "field 'tvFilterDate' and method 'onClicked'");
    target.tvFilterDate = Utils.castView(view, R.id.tv_filter_date, "field 'tvFilterDate'", TextView.class);
    view7f09017b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_filter_bedtime, "field 'tvFilterBedtime' and method 'onClicked'");
    target.tvFilterBedtime = Utils.castView(view, R.id.tv_filter_bedtime, "field 'tvFilterBedtime'", TextView.class);
    view7f090179 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    target.llFilterInfo = Utils.findRequiredViewAsType(source, R.id.ll_filter_info, "field 'llFilterInfo'", LinearLayout.class);
    target.tvFilterInfo = Utils.findRequiredViewAsType(source, R.id.tv_filter_info, "field 'tvFilterInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_filter_clear, "field 'tvFilterClear' and method 'onClicked'");
    target.tvFilterClear = Utils.castView(view, R.id.tv_filter_clear, "field 'tvFilterClear'", TextView.class);
    view7f09017a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    // This view is looked up only for its click, so no field of the target receives it.
    view = Utils.findRequiredView(source, R.id.tv_to_list, "method 'onClicked'");
    view7f09017d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SleepHistoryActivity target = this.target;
    // A second unbind call fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.srl = null;
    target.rv = null;
    target.llEmpty = null;
    target.tvFilterDate = null;
    target.tvFilterBedtime = null;
    target.llFilterInfo = null;
    target.tvFilterInfo = null;
    target.tvFilterClear = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listener classes.
    view7f090174.setOnClickListener(null);
    view7f090174 = null;
    view7f09017b.setOnClickListener(null);
    view7f09017b = null;
    view7f090179.setOnClickListener(null);
    view7f090179 = null;
    view7f09017a.setOnClickListener(null);
    view7f09017a = null;
    view7f09017d.setOnClickListener(null);
    view7f09017d = null;
  }
}
