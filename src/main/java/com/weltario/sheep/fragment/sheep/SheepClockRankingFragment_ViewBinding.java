/*
 * Binds the ranking fragment's views by id from the given root view and hooks both tab labels to
 * onViewClicked through a debouncing click listener; unbind clears these fields and listeners and
 * may run only once.
 */
package com.weltario.sheep.fragment.sheep;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weltario.sheep.R;

public class SheepClockRankingFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets it to null, so a second unbind throws.
   */
  private SheepClockRankingFragment target;

  /**
   * Kept so that unbind can detach the click listeners after the fragment's fields are cleared.
   */
  private View tvTodayRankingView;
  private View tvTotalRankingView;

  @UiThread
  public SheepClockRankingFragment_ViewBinding(final SheepClockRankingFragment target,
      View source) {
    this.target = target;

    View view;
    // Fails if the id is missing from the layout or the view is not of the given class; the string
    // names the field in that error.
    target.mSrlView = Utils.findRequiredViewAsType(source, R.id.srl_view, "field 'mSrlView'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_today_ranking, "field 'tvTodayRanking' and method 'onViewClicked'");
    target.tvTodayRanking = Utils.castView(view, R.id.tv_today_ranking, "field 'tvTodayRanking'", TextView.class);
    tvTodayRankingView = view;
    // Drops a click that follows another before its reset runs, so a quick double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_total_ranking, "field 'tvTotalRanking' and method 'onViewClicked'");
    target.tvTotalRanking = Utils.castView(view, R.id.tv_total_ranking, "field 'tvTotalRanking'", TextView.class);
    tvTotalRankingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rvTodayRanking = Utils.findRequiredViewAsType(source, R.id.rv_today_ranking, "field 'rvTodayRanking'", RecyclerView.class);
    target.rvTotalRanking = Utils.findRequiredViewAsType(source, R.id.rv_total_ranking, "field 'rvTotalRanking'", RecyclerView.class);
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SheepClockRankingFragment target = this.target;
    // A second call finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSrlView = null;
    target.tvTodayRanking = null;
    target.tvTotalRanking = null;
    target.rvTodayRanking = null;
    target.rvTotalRanking = null;
    target.tvNo = null;

    tvTodayRankingView.setOnClickListener(null);
    tvTodayRankingView = null;
    tvTotalRankingView.setOnClickListener(null);
    tvTotalRankingView = null;
  }
}
