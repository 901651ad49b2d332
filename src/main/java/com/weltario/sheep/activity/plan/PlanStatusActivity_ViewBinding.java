/*
 * Connects PlanStatusActivity's annotated fields and click handler to its layout. The constructor
 * looks up each required view by id under the source view, casts it and stores it in the target's
 * public field. It also routes clicks on the three tabs and the back button through debounced
 * listeners into onViewClicked. unbind reverses this by clearing the fields and detaching the
 * listeners, and it refuses to run twice.
 */
package com.weltario.sheep.activity.plan;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.valbefen.androidlib.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PlanStatusActivity_ViewBinding implements Unbinder {
  private PlanStatusActivity target;

  /**
   * Kept only so unbind can detach their listeners; the back button has no field on the target.
   */
  private View viewInProgress, viewNotStarted, viewEnded, viewBack;

  @UiThread
  public PlanStatusActivity_ViewBinding(PlanStatusActivity target) {
    // Looks views up under the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlanStatusActivity_ViewBinding(final PlanStatusActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error raised when the view is
    // missing or has the wrong type.
    view = Utils.findRequiredView(source, R.id.tvInProgress, "field 'tvInProgress' and method 'onViewClicked'");
    target.tvInProgress = Utils.castView(view, R.id.tvInProgress, "field 'tvInProgress'", TextView.class);
    viewInProgress = view;
    // The debouncing listener ignores a click that follows another too closely, so a double tap
    // does not reload twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNotStarted, "field 'tvNotStarted' and method 'onViewClicked'");
    target.tvNotStarted = Utils.castView(view, R.id.tvNotStarted, "field 'tvNotStarted'", TextView.class);
    viewNotStarted = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEnded, "field 'tvEnded' and method 'onViewClicked'");
    target.tvEnded = Utils.castView(view, R.id.tvEnded, "field 'tvEnded'", TextView.class);
    viewEnded = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views take no clicks, so each is found and cast in one step.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.llEmpty, "field 'llEmpty'", LinearLayout.class);

    // The back button is bound only for its click and is never stored on the target.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    viewBack = view;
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
    PlanStatusActivity target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so a repeated call fails the check above.
    this.target = null;

    target.tvInProgress = null;
    target.tvNotStarted = null;
    target.tvEnded = null;
    target.rvList = null;
    target.srl = null;
    target.llEmpty = null;

    // Detaching the listeners removes the views' references to the activity through the click
    // handlers.
    viewInProgress.setOnClickListener(null);
    viewInProgress = null;
    viewNotStarted.setOnClickListener(null);
    viewNotStarted = null;
    viewEnded.setOnClickListener(null);
    viewEnded = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
