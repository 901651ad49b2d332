/*
 * The constructor looks up each required view by id and casts it. It assigns seven activity fields
 * and attaches four debounced click listeners, all calling onClick. Each clickable view is also
 * kept in a private field. unbind nulls the seven fields, removes the four listeners and throws
 * when called again.
 */
package com.weltario.sheep.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltario.sheep.R;

/**
 * Connects RewardActivity's fields to its layout. Back, the tip button and the two payment
 * choices all go to target.onClick, which branches on the view id.
 */
public class RewardActivity_ViewBinding implements Unbinder {
  private RewardActivity target;

  private View viewIvBack;

  private View viewTvReward;

  private View viewLlActivonBao;

  private View viewLlActivonWx;

  @UiThread
  public RewardActivity_ViewBinding(RewardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RewardActivity_ViewBinding(final RewardActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing under source or the view has another type, so the
    // layout must contain every one of these views.
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.recyclerViewConfig = Utils.findRequiredViewAsType(source, R.id.rv_reward_letters_config, "field 'recyclerViewConfig'", RecyclerView.class);
    target.recyclerViewLetters = Utils.findRequiredViewAsType(source, R.id.rv_withdrawal_letters, "field 'recyclerViewLetters'", RecyclerView.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    // The cast here is LinearLayout, so both the layout view and the activity field must be
    // LinearLayouts.
    target.tvNoLetters = Utils.findRequiredViewAsType(source, R.id.tv_no_letters, "field 'tvNoLetters'", LinearLayout.class);
    // The view is found once and used both for the activity field and for its listener.
    view = Utils.findRequiredView(source, R.id.ll_activon_bao, "field 'llActivonBao' and method 'onClick'");
    target.llActivonBao = Utils.castView(view, R.id.ll_activon_bao, "field 'llActivonBao'", LinearLayout.class);
    viewLlActivonBao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_activon_wx, "field 'llActivonWx' and method 'onClick'");
    target.llActivonWx = Utils.castView(view, R.id.ll_activon_wx, "field 'llActivonWx'", LinearLayout.class);
    viewLlActivonWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back arrow and the reward button have no activity field; their only references are these
    // private copies, which unbind needs.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reward, "method 'onClick'");
    viewTvReward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardActivity target = this.target;
    // The second call fails here because target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoney = null;
    target.recyclerViewConfig = null;
    target.recyclerViewLetters = null;
    target.etMoney = null;
    target.tvNoLetters = null;
    target.llActivonBao = null;
    target.llActivonWx = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer hold the activity.
    viewLlActivonBao.setOnClickListener(null);
    viewLlActivonBao = null;
    viewLlActivonWx.setOnClickListener(null);
    viewLlActivonWx = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvReward.setOnClickListener(null);
    viewTvReward = null;
  }
}
