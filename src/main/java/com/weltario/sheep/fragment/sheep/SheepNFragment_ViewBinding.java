/*
 * Connects a SheepNFragment to the views inside an inflated layout and later disconnects it. The
 * constructor looks up each required view by resource id. It stores most of them in the fragment's
 * fields, and it attaches a debounced click listener to a set of views that all call the
 * fragment's onViewClicked. References to the clicked views are kept in private fields so that
 * unbind can remove those listeners, null every field it filled, and drop its own reference to the
 * fragment. The constructor must run once per layout, and unbind can succeed only once afterwards.
 */
package com.weltario.sheep.fragment.sheep;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.youth.banner.Banner;

/**
 * Implements Unbinder, so the fragment can keep this object from binding time and call unbind when
 * its view is torn down.
 */
public class SheepNFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value is how unbind detects that it has
   * already run.
   */
  private SheepNFragment target;

  /**
   * Each of these fields holds one view that received a click listener. They exist only so unbind
   * can detach the listeners later. They are not exposed to the fragment unless the same view is
   * also assigned to a fragment field, as with ivShare.
   */
  private View view2131297581;

  private View view2131297580;

  private View view2131297582;

  private View view2131297600;

  private View view2131297595;

  private View view2131297620;

  private View view2131297607;

  private View view2131297616;

  private View view2131297625;

  private View view2131297603;

  private View view2131297592;

  private View view2131297602;

  private View view2131297590;

  private View view2131297579;

  private View view2131297583;

  /**
   * Must be called on the UI thread with a root view whose hierarchy contains every id listed
   * below. Each lookup is required, so one missing id or a view of the wrong class throws and
   * stops the binding partway through. The quoted string in each call names the field or method
   * and is used only in that error message.
   */
  @UiThread
  public SheepNFragment_ViewBinding(final SheepNFragment target, View source) {
    this.target = target;

    // Reused for each view that gets a click listener, so one lookup serves both the cast into a
    // field and the listener registration.
    View view;
    // Each findRequiredViewAsType call finds the view by id under source, checks it against the
    // given class, and writes it straight into the fragment's field.
    target.mSrlView = Utils.findRequiredViewAsType(source, R.id.srl_view, "field 'mSrlView'", SmartRefreshLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.tvTipsHas = Utils.findRequiredViewAsType(source, R.id.tv_tips_has, "field 'tvTipsHas'", TextView.class);
    target.ivGetUpBtnBg = Utils.findRequiredViewAsType(source, R.id.iv_get_up_btn_bg, "field 'ivGetUpBtnBg'", ImageView.class);
    target.rvTodayRanking = Utils.findRequiredViewAsType(source, R.id.rv_today_ranking, "field 'rvTodayRanking'", RecyclerView.class);
    target.tvTodayTips = Utils.findRequiredViewAsType(source, R.id.tv_today_tips, "field 'tvTodayTips'", TextView.class);
    // The field tvNo is filled from the rankingTwo_tvNo id, not from an id that matches the
    // field's own name.
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.rankingTwo_tvNo, "field 'tvNo'", TextView.class);
    target.rankingThreefl = Utils.findRequiredViewAsType(source, R.id.rankingThree_fl, "field 'rankingThreefl'", FrameLayout.class);
    target.rankingThreetvName = Utils.findRequiredViewAsType(source, R.id.rankingThree_tvName, "field 'rankingThreetvName'", TextView.class);
    target.rankingThreetvStep = Utils.findRequiredViewAsType(source, R.id.rankingThree_tvStep, "field 'rankingThreetvStep'", TextView.class);
    target.rankingThreeivLike = Utils.findRequiredViewAsType(source, R.id.rankingThree_ivLike, "field 'rankingThreeivLike'", ImageView.class);
    target.rankingThreetvLikeNumber = Utils.findRequiredViewAsType(source, R.id.rankingThree_tvLikeNumber, "field 'rankingThreetvLikeNumber'", TextView.class);
    target.rankingThreeIvHeadimg = Utils.findRequiredViewAsType(source, R.id.rankingThree_ivHeadimg, "field 'rankingThreeIvHeadimg'", CircleImageView.class);
    target.rankingThreetvtotalDay = Utils.findRequiredViewAsType(source, R.id.rankingThree_tvtotalDay, "field 'rankingThreetvtotalDay'", TextView.class);
    target.rankingThreeIvHuangGuan = Utils.findRequiredViewAsType(source, R.id.rankingThree_ivHuangGuan, "field 'rankingThreeIvHuangGuan'", ImageView.class);
    target.rankingTwofl = Utils.findRequiredViewAsType(source, R.id.rankingTwo_fl, "field 'rankingTwofl'", FrameLayout.class);
    target.rankingTwotvName = Utils.findRequiredViewAsType(source, R.id.rankingTwo_tvName, "field 'rankingTwotvName'", TextView.class);
    target.rankingTwotvtotalDay = Utils.findRequiredViewAsType(source, R.id.rankingTwo_tvtotalDay, "field 'rankingTwotvtotalDay'", TextView.class);
    target.rankingTwotvStep = Utils.findRequiredViewAsType(source, R.id.rankingTwo_tvStep, "field 'rankingTwotvStep'", TextView.class);
    target.rankingTwoivLike = Utils.findRequiredViewAsType(source, R.id.rankingTwo_ivLike, "field 'rankingTwoivLike'", ImageView.class);
    target.rankingTwotvLikeNumber = Utils.findRequiredViewAsType(source, R.id.rankingTwo_tvLikeNumber, "field 'rankingTwotvLikeNumber'", TextView.class);
    target.rankingTwoIvHeadimg = Utils.findRequiredViewAsType(source, R.id.rankingTwo_ivHeadimg, "field 'rankingTwoIvHeadimg'", CircleImageView.class);
    target.rankingTwoIvHuangGuan = Utils.findRequiredViewAsType(source, R.id.rankingTwo_ivHuangGuan, "field 'rankingTwoIvHuangGuan'", ImageView.class);
    // This view is both a field and a click target. It is fetched once as a plain View, then cast
    // for the ivShare field, and the same reference is reused for the listener below.
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    // Kept so that unbind can clear this view's listener. The fragment's ivShare field is nulled
    // separately.
    view2131297581 = view;
    // DebouncingOnClickListener calls doClick only when the shared debounce state allows it. Rapid
    // repeated taps, even across different views bound this way, are collapsed into one until the
    // main thread re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this constructor forwards to this same method with the clicked view.
        // The fragment must therefore branch on the view's id to tell the actions apart.
        target.onViewClicked(v);
      }
    });
    target.rankingOnefl = Utils.findRequiredViewAsType(source, R.id.rankingOne_fl, "field 'rankingOnefl'", FrameLayout.class);
    target.rankingOnetvName = Utils.findRequiredViewAsType(source, R.id.rankingOne_tvName, "field 'rankingOnetvName'", TextView.class);
    target.rankingOnetvStep = Utils.findRequiredViewAsType(source, R.id.rankingOne_tvStep, "field 'rankingOnetvStep'", TextView.class);
    target.rankingOneivLike = Utils.findRequiredViewAsType(source, R.id.rankingOne_ivLike, "field 'rankingOneivLike'", ImageView.class);
    target.rankingOnetvLikeNumber = Utils.findRequiredViewAsType(source, R.id.rankingOne_tvLikeNumber, "field 'rankingOnetvLikeNumber'", TextView.class);
    target.rankingOneIvHeadimg = Utils.findRequiredViewAsType(source, R.id.rankingOne_ivHeadimg, "field 'rankingOneIvHeadimg'", CircleImageView.class);
    target.rankingOnetvtotalDay = Utils.findRequiredViewAsType(source, R.id.rankingOne_tvtotalDay, "field 'rankingOnetvtotalDay'", TextView.class);
    target.rankingOneIvHuangGuan = Utils.findRequiredViewAsType(source, R.id.rankingOne_ivHuangGuan, "field 'rankingOneIvHuangGuan'", ImageView.class);
    target.llMinapp = Utils.findRequiredViewAsType(source, R.id.ll_minapp, "field 'llMinapp'", LinearLayout.class);
    target.adBanner = Utils.findRequiredViewAsType(source, R.id.ad_banner, "field 'adBanner'", Banner.class);
    target.flAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'flAd'", FrameLayout.class);
    // From here on, the views are fetched only to receive a listener. None is stored in the
    // fragment, so this class's private fields are their only references besides the layout
    // itself.
    view = Utils.findRequiredView(source, R.id.ll_comment, "method 'onViewClicked'");
    view2131297580 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rcord, "method 'onViewClicked'");
    view2131297582 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_history, "method 'onViewClicked'");
    view2131297600 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The like areas of the three ranking slots are separate views from the rankingOneivLike,
    // rankingTwoivLike and rankingThreeivLike image fields above. Taps land on these containers,
    // not on the images.
    view = Utils.findRequiredView(source, R.id.rankingOne_llLike, "method 'onViewClicked'");
    view2131297595 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rankingTwo_llLike, "method 'onViewClicked'");
    view2131297620 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rankingThree_llLike, "method 'onViewClicked'");
    view2131297607 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_plan, "method 'onViewClicked'");
    view2131297616 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clock, "method 'onViewClicked'");
    view2131297625 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_goods, "method 'onViewClicked'");
    view2131297603 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_goods_1, "method 'onViewClicked'");
    view2131297592 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The same pattern applies to a TextView id. Any view class can take the listener because only
    // the View type is needed here.
    view = Utils.findRequiredView(source, R.id.tv_more_data, "method 'onViewClicked'");
    view2131297602 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_goods_yiyuan, "method 'onViewClicked'");
    view2131297590 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_goods_qingpai, "method 'onViewClicked'");
    view2131297579 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_goods_yingjian, "method 'onViewClicked'");
    view2131297583 = view;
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
    // The target is copied into a local before the field is cleared, so the rest of the method can
    // still reach the fragment.
    SheepNFragment target = this.target;
    // A second call finds the field already null and fails here. This makes unbind strictly
    // one-shot per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views are touched. If a later step throws, a repeat call is still
    // rejected instead of running against a partially cleared fragment.
    this.target = null;

    // Nulls every fragment field that the constructor assigned, including ivShare. After this
    // point the fragment must not use these fields until a new binding fills them.
    target.mSrlView = null;
    target.tvTime = null;
    target.tvTips = null;
    target.tvTipsHas = null;
    target.ivGetUpBtnBg = null;
    target.rvTodayRanking = null;
    target.tvTodayTips = null;
    target.tvNo = null;
    target.rankingThreefl = null;
    target.rankingThreetvName = null;
    target.rankingThreetvStep = null;
    target.rankingThreeivLike = null;
    target.rankingThreetvLikeNumber = null;
    target.rankingThreeIvHeadimg = null;
    target.rankingThreetvtotalDay = null;
    target.rankingThreeIvHuangGuan = null;
    target.rankingTwofl = null;
    target.rankingTwotvName = null;
    target.rankingTwotvtotalDay = null;
    target.rankingTwotvStep = null;
    target.rankingTwoivLike = null;
    target.rankingTwotvLikeNumber = null;
    target.rankingTwoIvHeadimg = null;
    target.rankingTwoIvHuangGuan = null;
    target.ivShare = null;
    target.rankingOnefl = null;
    target.rankingOnetvName = null;
    target.rankingOnetvStep = null;
    target.rankingOneivLike = null;
    target.rankingOnetvLikeNumber = null;
    target.rankingOneIvHeadimg = null;
    target.rankingOnetvtotalDay = null;
    target.rankingOneIvHuangGuan = null;
    target.llMinapp = null;
    target.adBanner = null;
    target.flAd = null;

    // Each listener's anonymous class captures the fragment. Removing the listener stops the view
    // from keeping the fragment reachable, and nulling the field releases the view from this
    // binding. Every one of these fields is non-null here, because the constructor assigns all of
    // them or throws.
    view2131297581.setOnClickListener(null);
    view2131297581 = null;
    view2131297580.setOnClickListener(null);
    view2131297580 = null;
    view2131297582.setOnClickListener(null);
    view2131297582 = null;
    view2131297600.setOnClickListener(null);
    view2131297600 = null;
    view2131297595.setOnClickListener(null);
    view2131297595 = null;
    view2131297620.setOnClickListener(null);
    view2131297620 = null;
    view2131297607.setOnClickListener(null);
    view2131297607 = null;
    view2131297616.setOnClickListener(null);
    view2131297616 = null;
    view2131297625.setOnClickListener(null);
    view2131297625 = null;
    view2131297603.setOnClickListener(null);
    view2131297603 = null;
    view2131297592.setOnClickListener(null);
    view2131297592 = null;
    view2131297602.setOnClickListener(null);
    view2131297602 = null;
    view2131297590.setOnClickListener(null);
    view2131297590 = null;
    view2131297579.setOnClickListener(null);
    view2131297579 = null;
    view2131297583.setOnClickListener(null);
    view2131297583 = null;
  }
}
