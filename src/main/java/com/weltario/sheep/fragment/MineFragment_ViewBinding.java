/*
 * Connects MineFragment to its inflated layout. The constructor looks up each view by id and
 * stores it in the fragment's fields, then installs a debounced listener on every click target,
 * each forwarding to onViewClicked; unbind undoes both. CLICK_IDS and clickViews share indices, so
 * the view found for CLICK_IDS[i] is held at clickViews[i] until unbind clears it. Binding needs
 * the layout to exist already, and each binding may be unbound only once.
 */
package com.weltario.sheep.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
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

/**
 * Binds MineFragment's seventeen view fields and its twenty click targets, all routed to
 * onViewClicked. mine_ll_medal, mine_ll_reward and mine_ll_zfb_red are both a field and a click
 * target.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect a second call.
   */
  private MineFragment target;

  /**
   * One entry per click target, in the order of MineFragment's @OnClick list, kept only so
   * unbind() can remove the listeners.
   */
  private static final int[] CLICK_IDS = {R.id.mine_iv_setting, R.id.mine_ll_feedback, R.id.mine_iv_head_img, R.id.mine_ll_user_info, R.id.mine_ll_city,
      R.id.mine_ll_fans, R.id.mine_ll_focus, R.id.mine_ll_reward, R.id.mine_ll_zfb_red, R.id.mine_ll_medal, R.id.mine_ll_about, R.id.mine_ll_history, R.id.mine_ll_qingpai_record,
      R.id.mine_ll_huxi_record, R.id.mine_ll_zhuanzhu_record, R.id.mine_ll_minapp_5, R.id.mine_ll_minapp_4, R.id.mine_ll_minapp_2, R.id.mine_ll_minapp_3, R.id.mine_ll_minapp_1};

  /**
   * Sized from CLICK_IDS, so adding an id there grows this array with no other change.
   */
  private View[] clickViews = new View[CLICK_IDS.length];

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not of the given class,
    // with a message naming the field. Lookups run top to bottom, so a failure leaves the earlier
    // fields already set.
    target.flAd = Utils.findRequiredViewAsType(source, R.id.mine_fl_ad, "field 'flAd'", FrameLayout.class);
    target.ivHeadImg = Utils.findRequiredViewAsType(source, R.id.mine_iv_head_img, "field 'ivHeadImg'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.mine_tv_name, "field 'tvName'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.mine_tv_account, "field 'tvAccount'", TextView.class);
    target.tvFansNumber = Utils.findRequiredViewAsType(source, R.id.mine_tv_fans_number, "field 'tvFansNumber'", TextView.class);
    target.tvLikeNumber = Utils.findRequiredViewAsType(source, R.id.mine_tv_like_number, "field 'tvLikeNumber'", TextView.class);
    target.tvFocusNumber = Utils.findRequiredViewAsType(source, R.id.mine_tv_focus_number, "field 'tvFocusNumber'", TextView.class);
    target.tvMedalNumber = Utils.findRequiredViewAsType(source, R.id.mine_tv_medal_number, "field 'tvMedalNumber'", TextView.class);
    target.hslMedal = Utils.findRequiredViewAsType(source, R.id.mine_hsl_medal, "field 'hslMedal'", HorizontalScrollView.class);
    target.rvMedal = Utils.findRequiredViewAsType(source, R.id.mine_rv_medal, "field 'rvMedal'", RecyclerView.class);
    target.llMedal = Utils.findRequiredViewAsType(source, R.id.mine_ll_medal, "field 'llMedal'", LinearLayout.class);
    target.ivHuangGuan = Utils.findRequiredViewAsType(source, R.id.mine_iv_huang_guan, "field 'ivHuangGuan'", ImageView.class);
    target.llMinapp = Utils.findRequiredViewAsType(source, R.id.mine_ll_minapp, "field 'llMinapp'", LinearLayout.class);
    target.mSrlView = Utils.findRequiredViewAsType(source, R.id.mine_srl_view, "field 'mSrlView'", SmartRefreshLayout.class);
    target.llReward = Utils.findRequiredViewAsType(source, R.id.mine_ll_reward, "field 'llReward'", LinearLayout.class);
    target.llZfbRed = Utils.findRequiredViewAsType(source, R.id.mine_ll_zfb_red, "field 'llZfbRed'", LinearLayout.class);
    target.ll_jil = Utils.findRequiredViewAsType(source, R.id.mine_ll_jil, "field 'll_jil'", LinearLayout.class);

    // A missing click id makes findRequiredView throw. DebouncingOnClickListener ignores further
    // clicks until the main thread runs its re-enable step, so a quick double tap reaches
    // onViewClicked once.
    for (int i = 0; i < CLICK_IDS.length; i++) {
      View view = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onViewClicked'");
      clickViews[i] = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // The clicked view is passed on, so onViewClicked must tell the twenty targets apart by
          // v.getId().
          target.onViewClicked(v);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the field be cleared first while the old fragment is still reachable for
    // nulling its views.
    MineFragment target = this.target;
    // A second unbind fails here before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references keeps the fragment from holding its destroyed view hierarchy; any
    // read of them after unbind sees null.
    target.flAd = null;
    target.ivHeadImg = null;
    target.tvName = null;
    target.tvAccount = null;
    target.tvFansNumber = null;
    target.tvLikeNumber = null;
    target.tvFocusNumber = null;
    target.tvMedalNumber = null;
    target.hslMedal = null;
    target.rvMedal = null;
    target.llMedal = null;
    target.ivHuangGuan = null;
    target.llMinapp = null;
    target.mSrlView = null;
    target.llReward = null;
    target.llZfbRed = null;
    target.ll_jil = null;

    // Each listener is removed before the view reference is dropped, so a stale view can no longer
    // call into the fragment.
    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
