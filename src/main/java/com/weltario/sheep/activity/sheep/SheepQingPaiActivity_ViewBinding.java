/*
 * Butter Knife binding for SheepQingPaiActivity. The constructor finds each required view in the
 * activity's tree, casts it into the matching activity field, and gives the seven clickable views
 * a debouncing listener that forwards to target.onViewClicked. The clickable views are also kept
 * in this object's own fields so that unbind can remove their listeners. unbind is single-use: it
 * clears target first, then nulls the activity fields, then detaches the listeners.
 */
package com.weltario.sheep.activity.sheep;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltario.sheep.R;
import com.weltario.sheep.widget.circleprogress.CircleProgress;

/**
 * One instance serves one bound activity, and unbind may be called on it only once.
 */
public class SheepQingPaiActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null once unbind has run, which is what unbind's own guard checks.
   */
  private SheepQingPaiActivity target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners; back, setting and
   * music have no activity field, so this is the only reference to them.
   */
  private View viewBtnEndSleep;

  private View viewLlClick;

  private View viewLlInstro;

  private View viewTvLoginTip;

  private View viewIvBack;

  private View viewIvSetting;

  private View viewIvMusic;

  /**
   * Uses the window's decor view as the search root, so the content view must be set before this
   * constructor runs.
   */
  @UiThread
  public SheepQingPaiActivity_ViewBinding(SheepQingPaiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SheepQingPaiActivity_ViewBinding(final SheepQingPaiActivity target, View source) {
    this.target = target;

    View view;
    // The description names the field and the method and appears in the error raised when the id
    // is missing or the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.btn_end_sleep, "field 'btnEndSleep' and method 'onViewClicked'");
    target.btnEndSleep = Utils.castView(view, R.id.btn_end_sleep, "field 'btnEndSleep'", Button.class);
    viewBtnEndSleep = view;
    // Every click goes to the one target.onViewClicked, which has to distinguish the views by id;
    // the debouncing wrapper collapses rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A display-only view is found and cast in one call, and no extra reference is kept because it
    // has no listener to remove.
    target.llTipsBottom = Utils.findRequiredViewAsType(source, R.id.llTipsBottom, "field 'llTipsBottom'", LinearLayout.class);
    target.tvBottomTitle = Utils.findRequiredViewAsType(source, R.id.tvBottomTitle, "field 'tvBottomTitle'", TextView.class);
    target.tvBottomDes = Utils.findRequiredViewAsType(source, R.id.tvBottomDes, "field 'tvBottomDes'", TextView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llClick, "field 'llClick' and method 'onViewClicked'");
    target.llClick = Utils.castView(view, R.id.llClick, "field 'llClick'", LinearLayout.class);
    viewLlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llInstro, "field 'llInstro' and method 'onViewClicked'");
    target.llInstro = Utils.castView(view, R.id.llInstro, "field 'llInstro'", LinearLayout.class);
    viewLlInstro = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivClick = Utils.findRequiredViewAsType(source, R.id.iv_click, "field 'ivClick'", ImageView.class);
    // The cast fails with the quoted description if the layout puts a view of another type under
    // this id.
    target.clickProgress = Utils.findRequiredViewAsType(source, R.id.clickProgress, "field 'clickProgress'", CircleProgress.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvTipsTop = Utils.findRequiredViewAsType(source, R.id.tvTipsTop, "field 'tvTipsTop'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvLoginTip, "field 'tvLoginTip' and method 'onViewClicked'");
    target.tvLoginTip = Utils.castView(view, R.id.tvLoginTip, "field 'tvLoginTip'", TextView.class);
    viewTvLoginTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These last three ids are bound only for their clicks.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSetting, "method 'onViewClicked'");
    viewIvSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMusic, "method 'onViewClicked'");
    viewIvMusic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SheepQingPaiActivity target = this.target;
    // A second unbind fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity fields drops its references to the view tree.
    target.btnEndSleep = null;
    target.llTipsBottom = null;
    target.tvBottomTitle = null;
    target.tvBottomDes = null;
    target.ivBg = null;
    target.llClick = null;
    target.llInstro = null;
    target.ivClick = null;
    target.clickProgress = null;
    target.tvTime = null;
    target.tvTipsTop = null;
    target.tvLoginTip = null;

    // Each listener captures target, so removing the listeners breaks the link from the views back
    // to the activity.
    viewBtnEndSleep.setOnClickListener(null);
    viewBtnEndSleep = null;
    viewLlClick.setOnClickListener(null);
    viewLlClick = null;
    viewLlInstro.setOnClickListener(null);
    viewLlInstro = null;
    viewTvLoginTip.setOnClickListener(null);
    viewTvLoginTip = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvSetting.setOnClickListener(null);
    viewIvSetting = null;
    viewIvMusic.setOnClickListener(null);
    viewIvMusic = null;
  }
}
