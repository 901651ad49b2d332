/*
 * Connects MineQuotationListActivity's three annotated view fields and its iv_back click handler
 * to the layout, and reverses this in unbind. Lookups go by id, with a cast to each field's type.
 * unbind clears the fields, removes the listener and may run only once.
 */
package com.weltario.sheep.activity.user;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import cn.valbefen.androidlib.R;

public class MineQuotationListActivity_ViewBinding implements Unbinder {
  private MineQuotationListActivity target;

  /**
   * Held only so that unbind can detach the click listener.
   */
  private View viewClicked;

  @UiThread
  public MineQuotationListActivity_ViewBinding(MineQuotationListActivity target) {
    // Searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineQuotationListActivity_ViewBinding(final MineQuotationListActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing or its view has
    // another type, so a layout change shows up at bind time.
    target.rslActive = Utils.findRequiredViewAsType(source, R.id.rslActive, "field 'rslActive'", SmartRefreshLayout.class);
    target.rvActive = Utils.findRequiredViewAsType(source, R.id.rvActive, "field 'rvActive'", RecyclerView.class);
    target.rvNo = Utils.findRequiredViewAsType(source, R.id.rvNo, "field 'rvNo'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewClicked = view;
    // Debounced, so rapid repeat taps reach onViewClicked only once.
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
    MineQuotationListActivity target = this.target;
    // Guards against a second unbind, because target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rslActive = null;
    target.rvActive = null;
    target.rvNo = null;

    viewClicked.setOnClickListener(null);
    viewClicked = null;
  }
}
