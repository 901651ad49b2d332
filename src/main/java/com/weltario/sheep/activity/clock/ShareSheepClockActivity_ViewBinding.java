/*
 * Wires the activity's annotated fields and click handler to views. The constructor looks up each
 * required view by id in the source view and assigns the ten fields on the target. It then gives
 * each of the four buttons a debouncing listener that forwards the click to onViewClicked. The
 * one-argument constructor uses the window's decor view as the source, so it must run after the
 * content layout has been set. unbind reverses all of this and may be called only once.
 */
package com.weltario.sheep.activity.clock;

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

import cn.valbefen.androidlib.widget.CircleImageView;

import com.weltario.sheep.R;

public class ShareSheepClockActivity_ViewBinding implements Unbinder {
  private ShareSheepClockActivity target;

  /**
   * The button views are kept so that unbind can detach their listeners.
   */
  private View viewClose;

  private View viewWechat;

  private View viewMoments;

  private View viewSave;

  @UiThread
  public ShareSheepClockActivity_ViewBinding(ShareSheepClockActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareSheepClockActivity_ViewBinding(final ShareSheepClockActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type. The quoted field name is used in that error message.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContinueDay = Utils.findRequiredViewAsType(source, R.id.tv_continue_day, "field 'tvContinueDay'", TextView.class);
    target.ivHeadImg = Utils.findRequiredViewAsType(source, R.id.iv_head_img, "field 'ivHeadImg'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTotalDay = Utils.findRequiredViewAsType(source, R.id.tv_total_day, "field 'tvTotalDay'", TextView.class);
    target.llTodaySheep = Utils.findRequiredViewAsType(source, R.id.ll_today_sheep, "field 'llTodaySheep'", LinearLayout.class);
    target.tvTodaySheepTime = Utils.findRequiredViewAsType(source, R.id.tv_today_sheep_time, "field 'tvTodaySheepTime'", TextView.class);
    target.flSharePoster = Utils.findRequiredViewAsType(source, R.id.fl_share_poster, "field 'flSharePoster'", FrameLayout.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'onViewClicked'");
    viewClose = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat, "method 'onViewClicked'");
    viewWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.moments, "method 'onViewClicked'");
    viewMoments = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "method 'onViewClicked'");
    viewSave = view;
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
    ShareSheepClockActivity target = this.target;
    // Clearing target on the first call makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the activity from holding views after unbinding.
    target.ivBg = null;
    target.tvTime = null;
    target.tvContinueDay = null;
    target.ivHeadImg = null;
    target.tvName = null;
    target.tvTotalDay = null;
    target.llTodaySheep = null;
    target.tvTodaySheepTime = null;
    target.flSharePoster = null;
    target.llContainer = null;

    // Removing the listeners drops the views' references back to the activity through the
    // forwarding callbacks.
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewWechat.setOnClickListener(null);
    viewWechat = null;
    viewMoments.setOnClickListener(null);
    viewMoments = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
