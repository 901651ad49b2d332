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

/**
 * Binds MineFragment's seventeen view fields and its twenty click targets, all routed to
 * onViewClicked. mine_ll_medal, mine_ll_reward and mine_ll_zfb_red are both a field and a click
 * target.
 */
public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * One entry per click target, in the order of MineFragment's @OnClick list, kept only so
   * unbind() can remove the listeners.
   */
  private static final int[] CLICK_IDS = {2131297485, 2131297480, 2131297474, 2131297484, 2131297478,
      2131297479, 2131297481, 2131297503, 2131297504, 2131297483, 2131297477, 2131297482, 2131297500,
      2131297501, 2131297505, 2131297498, 2131297490, 2131297487, 2131297489, 2131297476};

  private View[] clickViews = new View[CLICK_IDS.length];

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    target.flAd = Utils.findRequiredViewAsType(source, 2131297499, "field 'flAd'", FrameLayout.class);
    target.ivHeadImg = Utils.findRequiredViewAsType(source, 2131297474, "field 'ivHeadImg'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, 2131297497, "field 'tvName'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, 2131297492, "field 'tvAccount'", TextView.class);
    target.tvFansNumber = Utils.findRequiredViewAsType(source, 2131297493, "field 'tvFansNumber'", TextView.class);
    target.tvLikeNumber = Utils.findRequiredViewAsType(source, 2131297495, "field 'tvLikeNumber'", TextView.class);
    target.tvFocusNumber = Utils.findRequiredViewAsType(source, 2131297494, "field 'tvFocusNumber'", TextView.class);
    target.tvMedalNumber = Utils.findRequiredViewAsType(source, 2131297496, "field 'tvMedalNumber'", TextView.class);
    target.hslMedal = Utils.findRequiredViewAsType(source, 2131297473, "field 'hslMedal'", HorizontalScrollView.class);
    target.rvMedal = Utils.findRequiredViewAsType(source, 2131297488, "field 'rvMedal'", RecyclerView.class);
    target.llMedal = Utils.findRequiredViewAsType(source, 2131297483, "field 'llMedal'", LinearLayout.class);
    target.ivHuangGuan = Utils.findRequiredViewAsType(source, 2131297475, "field 'ivHuangGuan'", ImageView.class);
    target.llMinapp = Utils.findRequiredViewAsType(source, 2131297486, "field 'llMinapp'", LinearLayout.class);
    target.mSrlView = Utils.findRequiredViewAsType(source, 2131297491, "field 'mSrlView'", SmartRefreshLayout.class);
    target.llReward = Utils.findRequiredViewAsType(source, 2131297503, "field 'llReward'", LinearLayout.class);
    target.llZfbRed = Utils.findRequiredViewAsType(source, 2131297504, "field 'llZfbRed'", LinearLayout.class);
    target.ll_jil = Utils.findRequiredViewAsType(source, 2131297502, "field 'll_jil'", LinearLayout.class);

    for (int i = 0; i < CLICK_IDS.length; i++) {
      View view = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onViewClicked'");
      clickViews[i] = view;
      // Debounced: a click that arrives before the main thread re-enables clicks is dropped.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
