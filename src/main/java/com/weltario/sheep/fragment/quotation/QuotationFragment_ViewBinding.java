/*
 * Binds QuotationFragment's refresh layout, list and empty-state view into its fields, and
 * forwards clicks on tv_myquotes through a debounced listener to onViewClicked. The binding keeps
 * that clicked view so unbind can remove the listener. unbind clears this.target, so a second call
 * throws IllegalStateException.
 */
package com.weltario.sheep.fragment.quotation;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weltario.sheep.R;

public class QuotationFragment_ViewBinding implements Unbinder {
  private QuotationFragment target;

  private View view2131297520;

  @UiThread
  public QuotationFragment_ViewBinding(final QuotationFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or of another class.
    target.rslQuotation = Utils.findRequiredViewAsType(source, R.id.rsl_quotation, "field 'rslQuotation'", SmartRefreshLayout.class);
    target.rvQuotation = Utils.findRequiredViewAsType(source, R.id.rv_quotation, "field 'rvQuotation'", RecyclerView.class);
    target.rvNo = Utils.findRequiredViewAsType(source, R.id.rv_no, "field 'rvNo'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_myquotes, "method 'onViewClicked'");
    view2131297520 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuotationFragment target = this.target;
    // A null target means unbind already ran on this instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rslQuotation = null;
    target.rvQuotation = null;
    target.rvNo = null;

    // Removing the listener drops its captured reference to the fragment.
    view2131297520.setOnClickListener(null);
    view2131297520 = null;
  }
}
