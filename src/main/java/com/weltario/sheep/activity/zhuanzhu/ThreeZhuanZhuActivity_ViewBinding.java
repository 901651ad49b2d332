/*
 * Connects ThreeZhuanZhuActivity's view fields and click handler to its layout. The constructor
 * looks up each view by ID, failing if a required one is missing or of the wrong type. It routes
 * clicks on the player button, the login tip and the exit button through debounced listeners to
 * target.onClick. unbind clears the fields and listeners and may run only once.
 */
package com.weltario.sheep.activity.zhuanzhu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltario.sheep.R;

public class ThreeZhuanZhuActivity_ViewBinding implements Unbinder {
  private ThreeZhuanZhuActivity target;

  private View ivMusicPlayerView;

  private View tvLoginTipView;

  private View exitView;

  @UiThread
  public ThreeZhuanZhuActivity_ViewBinding(ThreeZhuanZhuActivity target) {
    // Searches the whole window decor view for the IDs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThreeZhuanZhuActivity_ViewBinding(final ThreeZhuanZhuActivity target, View source) {
    this.target = target;

    View view;
    target.ivMusicBg = Utils.findRequiredViewAsType(source, R.id.iv_music_bg, "field 'ivMusicBg'", ImageView.class);
    target.tvMusicTitle = Utils.findRequiredViewAsType(source, R.id.tv_music_title, "field 'tvMusicTitle'", TextView.class);
    target.tvMusicTime = Utils.findRequiredViewAsType(source, R.id.tv_music_time, "field 'tvMusicTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_music_player, "field 'ivMusicPlayer' and method 'onClick'");
    target.ivMusicPlayer = Utils.castView(view, R.id.iv_music_player, "field 'ivMusicPlayer'", ImageView.class);
    // The raw view is kept so that unbind can remove its click listener later.
    ivMusicPlayerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_tip, "field 'tvLoginTip' and method 'onClick'");
    target.tvLoginTip = Utils.castView(view, R.id.tv_login_tip, "field 'tvLoginTip'", TextView.class);
    tvLoginTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The exit button has a click binding but no field, so the kept exitView reference is the only
    // way unbind can detach it.
    view = Utils.findRequiredView(source, R.id.iv_exit, "method 'onClick'");
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ThreeZhuanZhuActivity target = this.target;
    // A second unbind throws instead of passing silently, because the first call sets target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMusicBg = null;
    target.tvMusicTitle = null;
    target.tvMusicTime = null;
    target.ivMusicPlayer = null;
    target.tvLoginTip = null;

    ivMusicPlayerView.setOnClickListener(null);
    ivMusicPlayerView = null;
    tvLoginTipView.setOnClickListener(null);
    tvLoginTipView = null;
    exitView.setOnClickListener(null);
    exitView = null;
  }
}
