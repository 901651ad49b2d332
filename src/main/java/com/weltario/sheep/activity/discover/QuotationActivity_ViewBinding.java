/*
 * Looks up the views of a QuotationActivity layout by id, stores them in the activity's fields,
 * and sends clicks on the back icon and the my-quotes text to its onViewClicked; unbind later
 * clears those fields and listeners.
 */
package com.weltario.sheep.activity.discover;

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

public class QuotationActivity_ViewBinding implements Unbinder {
  private QuotationActivity target;

  private View viewIvBack;

  private View viewSendMessage;

  @UiThread
  public QuotationActivity_ViewBinding(QuotationActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuotationActivity_ViewBinding(final QuotationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the quoted text names the member in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = view;
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rslQuotation = Utils.findRequiredViewAsType(source, R.id.rslQuotation, "field 'rslQuotation'", SmartRefreshLayout.class);
    target.rvQuotation = Utils.findRequiredViewAsType(source, R.id.rvQuotation, "field 'rvQuotation'", RecyclerView.class);
    target.rvNo = Utils.findRequiredViewAsType(source, R.id.rvNoQuotation, "field 'rvNo'", RelativeLayout.class);
    // No field holds this view; it is kept in viewSendMessage only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_myquotes, "method 'onViewClicked'");
    viewSendMessage = view;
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
    QuotationActivity target = this.target;
    // A second call throws, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.rslQuotation = null;
    target.rvQuotation = null;
    target.rvNo = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewSendMessage.setOnClickListener(null);
    viewSendMessage = null;
  }
}
