/*
 * Attaches MineFocusFragment's refresh layout, list and empty-state view from an inflated layout,
 * and detaches them again. The constructor looks up the three public fields by id, and
 * Butterknife's findRequiredViewAsType fails with a message naming the field if a view is absent
 * or has the wrong type. unbind drops its target reference before nulling the fields, so a
 * repeated call throws IllegalStateException.
 */
package com.weltario.sheep.fragment.fansfocus;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weltario.sheep.R;

public class MineFocusFragment_ViewBinding implements Unbinder {
  private MineFocusFragment target;

  @UiThread
  public MineFocusFragment_ViewBinding(MineFocusFragment target, View source) {
    this.target = target;

    target.mSrlView = Utils.findRequiredViewAsType(source, R.id.srl_view, "field 'mSrlView'", SmartRefreshLayout.class);
    target.rvTeam = Utils.findRequiredViewAsType(source, R.id.rv_team, "field 'rvTeam'", RecyclerView.class);
    target.rlNo = Utils.findRequiredViewAsType(source, R.id.rl_no, "field 'rlNo'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFocusFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSrlView = null;
    target.rvTeam = null;
    target.rlNo = null;
  }
}
