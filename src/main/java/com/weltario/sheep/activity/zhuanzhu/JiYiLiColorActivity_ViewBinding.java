/*
 * Binds JiYiLiColorActivity's views with ButterKnife. The constructor looks up each required view
 * by id, stores five of them in the activity's fields, and attaches a click listener to five views
 * that all call the activity's onViewClicked. unbind reverses this by clearing the activity fields
 * and detaching the listeners; the private view references are kept so those listeners can be
 * removed later.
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
import com.weltario.sheep.colorgame.GameView;

public class JiYiLiColorActivity_ViewBinding implements Unbinder {
  private JiYiLiColorActivity target;

  private View ivMusicView;

  private View tvStartView;

  private View tvLoginTipView;

  private View ivBackView;

  private View ivSettingView;

  @UiThread
  public JiYiLiColorActivity_ViewBinding(JiYiLiColorActivity target) {
    // Uses the window's decor view as the root to search for ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JiYiLiColorActivity_ViewBinding(final JiYiLiColorActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, with a message naming the field
    // and method it was needed for.
    view = Utils.findRequiredView(source, R.id.ivMusic, "field 'ivMusic' and method 'onViewClicked'");
    target.ivMusic = Utils.castView(view, R.id.ivMusic, "field 'ivMusic'", ImageView.class);
    ivMusicView = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable runs on the main
    // thread, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.gameView = Utils.findRequiredViewAsType(source, R.id.gameView, "field 'gameView'", GameView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvStart, "field 'tvStart' and method 'onViewClicked'");
    target.tvStart = Utils.castView(view, R.id.tvStart, "field 'tvStart'", TextView.class);
    tvStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLoginTip, "field 'tvLoginTip' and method 'onViewClicked'");
    target.tvLoginTip = Utils.castView(view, R.id.tvLoginTip, "field 'tvLoginTip'", TextView.class);
    tvLoginTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ivBack and ivSetting have no activity field; only their click listener is wired.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSetting, "method 'onViewClicked'");
    ivSettingView = view;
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
    JiYiLiColorActivity target = this.target;
    // A second unbind throws because target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMusic = null;
    target.gameView = null;
    target.tvTime = null;
    target.tvStart = null;
    target.tvLoginTip = null;

    // Detaching the listener drops the view's hold on the activity through the click closure.
    ivMusicView.setOnClickListener(null);
    ivMusicView = null;
    tvStartView.setOnClickListener(null);
    tvStartView = null;
    tvLoginTipView.setOnClickListener(null);
    tvLoginTipView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
  }
}
