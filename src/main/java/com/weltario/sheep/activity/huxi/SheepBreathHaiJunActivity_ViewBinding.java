/*
 * Connects the breathing activity's fields and clicks to the views of its layout, and clears them
 * again. The constructor looks up each required view by id in the source, which by default is the
 * window's decor view, and casts it into the target's field. Clicks on the music, start and back
 * views go to onViewClicked through a debouncing listener. unbind nulls the fields and listeners
 * and may run only once per binding.
 */
package com.weltario.sheep.activity.huxi;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.weltario.sheep.R;

public class SheepBreathHaiJunActivity_ViewBinding implements Unbinder {
  private SheepBreathHaiJunActivity target;

  private View ivMusicClick;
  private View tvStartClick;
  private View backClick;

  @UiThread
  public SheepBreathHaiJunActivity_ViewBinding(SheepBreathHaiJunActivity target) {
    // Uses the whole window as the search root, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SheepBreathHaiJunActivity_ViewBinding(final SheepBreathHaiJunActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // quoted text names the field in that message.
    target.llInstro = Utils.findRequiredViewAsType(source, R.id.haijun_ll_intro, "field 'llInstro'", LinearLayout.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.haijun_ll_time, "field 'llTime'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.haijun_iv_music, "field 'ivMusic' and method 'onViewClicked'");
    target.ivMusic = Utils.castView(view, R.id.haijun_iv_music, "field 'ivMusic'", ImageView.class);
    ivMusicClick = view;
    // The debouncing listener drops a click that follows another too quickly, so a fast double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.haijun_lottie_animation_view, "field 'lottieAnimationView'", LottieAnimationView.class);
    view = Utils.findRequiredView(source, R.id.haijun_tv_start, "field 'tvStart' and method 'onViewClicked'");
    target.tvStart = Utils.castView(view, R.id.haijun_tv_start, "field 'tvStart'", TextView.class);
    tvStartClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.flWheel = Utils.findRequiredViewAsType(source, R.id.haijun_fl_wheel, "field 'flWheel'", FrameLayout.class);
    // The back view is bound only for its click; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.haijun_iv_back, "method 'onViewClicked'");
    backClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SheepBreathHaiJunActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llInstro = null;
    target.llTime = null;
    target.ivMusic = null;
    target.lottieAnimationView = null;
    target.tvStart = null;
    target.flWheel = null;

    // Removes the listeners so the views no longer reach the activity through them.
    ivMusicClick.setOnClickListener(null);
    ivMusicClick = null;
    tvStartClick.setOnClickListener(null);
    tvStartClick = null;
    backClick.setOnClickListener(null);
    backClick = null;
  }
}
