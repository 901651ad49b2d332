/*
 * Binds SheepClockNRankingFragment's views for three ranking slots, the today ranking list, a
 * refresh layout and a text view, plus three like areas whose debounced clicks all reach
 * onViewClicked. The constructor fills 27 fields by id; unbind sets every one back to null and
 * detaches the three listeners, so the fragment must not read these fields after unbind. Calling
 * unbind twice throws.
 */
package com.weltario.sheep.fragment.sheep;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.valbefen.androidlib.widget.CircleImageView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weltario.sheep.R;

public class SheepClockNRankingFragment_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind; null marks a binding already cleared.
   */
  private SheepClockNRankingFragment target;

  /**
   * The three like areas are not fields of the fragment; they are held here only so unbind can
   * remove their listeners.
   */
  private View viewLlLikeOne;

  private View viewLlLikeTwo;

  private View viewLlLikeThree;

  @UiThread
  public SheepClockNRankingFragment_ViewBinding(final SheepClockNRankingFragment target, View source) {
    this.target = target;

    // One local is reused for the three click views; each is copied to its own field before the
    // next lookup replaces it.
    View view;
    // Each lookup throws when the id is missing or the view has another class, with the message
    // naming the field. Later lookups are skipped, and fields already assigned stay set.
    target.rankingOneIvHeadimg = Utils.findRequiredViewAsType(source, R.id.iv_head_imgOne, "field 'rankingOneIvHeadimg'", CircleImageView.class);
    target.rankingOneIvHuangGuan = Utils.findRequiredViewAsType(source, R.id.iv_head_imgOne_huangguan, "field 'rankingOneIvHuangGuan'", ImageView.class);
    target.rankingTwoIvHeadimg = Utils.findRequiredViewAsType(source, R.id.iv_head_imgTwo, "field 'rankingTwoIvHeadimg'", CircleImageView.class);
    target.rankingTwoIvHuangGuan = Utils.findRequiredViewAsType(source, R.id.iv_head_imgTwo_huangguan, "field 'rankingTwoIvHuangGuan'", ImageView.class);
    target.rankingThreeIvHeadimg = Utils.findRequiredViewAsType(source, R.id.iv_head_imgThree, "field 'rankingThreeIvHeadimg'", CircleImageView.class);
    target.rankingThreeIvHuangGuan = Utils.findRequiredViewAsType(source, R.id.iv_head_imgThree_huangguan, "field 'rankingThreeIvHuangGuan'", ImageView.class);
    target.rvTodayRanking = Utils.findRequiredViewAsType(source, R.id.rv_todayRanking, "field 'rvTodayRanking'", RecyclerView.class);
    target.rankingOnetvName = Utils.findRequiredViewAsType(source, R.id.tv_nameOne, "field 'rankingOnetvName'", TextView.class);
    target.rankingOnetvtotalDay = Utils.findRequiredViewAsType(source, R.id.tv_totalDayOne, "field 'rankingOnetvtotalDay'", TextView.class);
    target.rankingOnetvStep = Utils.findRequiredViewAsType(source, R.id.tv_stepOne, "field 'rankingOnetvStep'", TextView.class);
    target.rankingOnetvLikeNumber = Utils.findRequiredViewAsType(source, R.id.tv_likeNumberOne, "field 'rankingOnetvLikeNumber'", TextView.class);
    target.rankingOneivLike = Utils.findRequiredViewAsType(source, R.id.iv_likeOne, "field 'rankingOneivLike'", ImageView.class);
    target.rankingTwotvName = Utils.findRequiredViewAsType(source, R.id.tv_nameTwo, "field 'rankingTwotvName'", TextView.class);
    target.rankingTwotvtotalDay = Utils.findRequiredViewAsType(source, R.id.tv_totalDayTwo, "field 'rankingTwotvtotalDay'", TextView.class);
    target.rankingTwotvStep = Utils.findRequiredViewAsType(source, R.id.tv_stepTwo, "field 'rankingTwotvStep'", TextView.class);
    target.rankingTwotvLikeNumber = Utils.findRequiredViewAsType(source, R.id.tv_likeNumberTwo, "field 'rankingTwotvLikeNumber'", TextView.class);
    target.rankingTwoivLike = Utils.findRequiredViewAsType(source, R.id.iv_likeTwo, "field 'rankingTwoivLike'", ImageView.class);
    target.rankingThreetvName = Utils.findRequiredViewAsType(source, R.id.tv_nameThree, "field 'rankingThreetvName'", TextView.class);
    target.rankingThreetvtotalDay = Utils.findRequiredViewAsType(source, R.id.tv_totalDayThree, "field 'rankingThreetvtotalDay'", TextView.class);
    target.rankingThreetvStep = Utils.findRequiredViewAsType(source, R.id.tv_stepThree, "field 'rankingThreetvStep'", TextView.class);
    target.rankingThreetvLikeNumber = Utils.findRequiredViewAsType(source, R.id.tv_likeNumberThree, "field 'rankingThreetvLikeNumber'", TextView.class);
    target.rankingThreeivLike = Utils.findRequiredViewAsType(source, R.id.iv_likeThree, "field 'rankingThreeivLike'", ImageView.class);
    // The field name differs from its id, so the layout must define the id "no" for this lookup to
    // succeed.
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.no, "field 'tvNo'", TextView.class);
    target.mSrlView = Utils.findRequiredViewAsType(source, R.id.sl_view, "field 'mSrlView'", SmartRefreshLayout.class);
    // The three frame layouts come last among the fields; unbind clears them in the same order.
    target.rankingOnefl = Utils.findRequiredViewAsType(source, R.id.fl_rankingOne, "field 'rankingOnefl'", FrameLayout.class);
    target.rankingTwofl = Utils.findRequiredViewAsType(source, R.id.fl_rankingTwo, "field 'rankingTwofl'", FrameLayout.class);
    target.rankingThreefl = Utils.findRequiredViewAsType(source, R.id.fl_rankingThree, "field 'rankingThreefl'", FrameLayout.class);
    // onViewClicked receives the tapped like area and must tell the three slots apart by its id,
    // since all three share one handler.
    view = Utils.findRequiredView(source, R.id.ll_likeOne, "method 'onViewClicked'");
    viewLlLikeOne = view;
    // DebouncingOnClickListener drops further clicks until the main thread re-enables them, so a
    // double tap on a like area calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_likeTwo, "method 'onViewClicked'");
    viewLlLikeTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_likeThree, "method 'onViewClicked'");
    viewLlLikeThree = view;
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
    // The target is copied to a local so the field can be cleared at once while the fields below
    // are still nulled through the old fragment.
    SheepClockNRankingFragment target = this.target;
    // Fails before any field is touched when unbind is called a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing all 27 view references lets the destroyed hierarchy be collected even while the
    // fragment object lives on.
    target.rankingOneIvHeadimg = null;
    target.rankingOneIvHuangGuan = null;
    target.rankingTwoIvHeadimg = null;
    target.rankingTwoIvHuangGuan = null;
    target.rankingThreeIvHeadimg = null;
    target.rankingThreeIvHuangGuan = null;
    target.rvTodayRanking = null;
    target.rankingOnetvName = null;
    target.rankingOnetvtotalDay = null;
    target.rankingOnetvStep = null;
    target.rankingOnetvLikeNumber = null;
    target.rankingOneivLike = null;
    target.rankingTwotvName = null;
    target.rankingTwotvtotalDay = null;
    target.rankingTwotvStep = null;
    target.rankingTwotvLikeNumber = null;
    target.rankingTwoivLike = null;
    target.rankingThreetvName = null;
    target.rankingThreetvtotalDay = null;
    target.rankingThreetvStep = null;
    target.rankingThreetvLikeNumber = null;
    target.rankingThreeivLike = null;
    target.tvNo = null;
    target.mSrlView = null;
    target.rankingOnefl = null;
    target.rankingTwofl = null;
    target.rankingThreefl = null;

    // Listeners are removed before the references are dropped, so a view that stays alive no
    // longer calls the fragment.
    viewLlLikeOne.setOnClickListener(null);
    viewLlLikeOne = null;
    viewLlLikeTwo.setOnClickListener(null);
    viewLlLikeTwo = null;
    viewLlLikeThree.setOnClickListener(null);
    viewLlLikeThree = null;
  }
}
