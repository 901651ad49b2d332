/*
 * Binds the six TextView fields of a sleep-history row holder to views found by id in the row
 * view, and sets them back to null in unbind. The constructor runs once per holder, and unbind may
 * run only once per binding.
 */
package com.weltario.sheep.adapter.sleep;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valbefen.androidlib.R;

public class SleepHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SleepHistoryAdapter.ViewHolder target;

  @UiThread
  public SleepHistoryAdapter$ViewHolder_ViewBinding(SleepHistoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row layout or the view is not a
    // TextView; the quoted field name goes into that error message.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvQuality = Utils.findRequiredViewAsType(source, R.id.tv_quality, "field 'tvQuality'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.tvDeep = Utils.findRequiredViewAsType(source, R.id.tv_deep, "field 'tvDeep'", TextView.class);
    target.tvSnore = Utils.findRequiredViewAsType(source, R.id.tv_snore, "field 'tvSnore'", TextView.class);
    target.tvRange = Utils.findRequiredViewAsType(source, R.id.tv_range, "field 'tvRange'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SleepHistoryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind call fail with the exception above
    // instead of running again.
    this.target = null;

    target.tvDate = null;
    target.tvQuality = null;
    target.tvDuration = null;
    target.tvDeep = null;
    target.tvSnore = null;
    target.tvRange = null;
  }
}
