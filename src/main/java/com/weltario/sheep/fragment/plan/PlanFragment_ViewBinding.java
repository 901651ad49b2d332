/*
 * Binds PlanFragment's views from an inflated layout. The constructor looks up four views into the
 * fragment's fields and attaches debounced click listeners to seven views, each forwarding to the
 * fragment's onViewClicked. It keeps its own reference to each clicked view so unbind can detach
 * those listeners later. unbind clears this.target, so it can succeed only once per instance; a
 * second call throws IllegalStateException.
 */
package com.weltario.sheep.fragment.plan;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltario.sheep.R;

public class PlanFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private PlanFragment target;

  /**
   * Each View field below holds one clicked view, so that unbind can remove its listener; this one
   * is iv_today.
   */
  private View view2131297512;

  private View view2131297506;

  private View view2131297509;

  private View view2131297510;

  private View view2131297511;

  private View view2131297508;

  private View view2131297507;

  @UiThread
  public PlanFragment_ViewBinding(final PlanFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class, so a layout missing any of these views fails here rather than later.
    target.rvWeek = Utils.findRequiredViewAsType(source, R.id.rv_week, "field 'rvWeek'", RecyclerView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    // iv_today is both a field and a click target, so it is looked up once as a plain View and
    // then cast for the field.
    view = Utils.findRequiredView(source, R.id.iv_today, "field 'ivToday' and method 'onViewClicked'");
    target.ivToday = Utils.castView(view, R.id.iv_today, "field 'ivToday'", ImageView.class);
    view2131297512 = view;
    // The debouncing listener drops a click that arrives while a previous debounced click is still
    // pending, then forwards the view to the fragment's shared handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining six views have no fragment field; only the listener and this binding's own
    // reference are kept.
    view = Utils.findRequiredView(source, R.id.iv_clock_in, "method 'onViewClicked'");
    view2131297506 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pg_content, "method 'onViewClicked'");
    view2131297509 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pg_starttime, "method 'onViewClicked'");
    view2131297510 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pg_stoptime, "method 'onViewClicked'");
    view2131297511 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel_plan, "method 'onViewClicked'");
    view2131297508 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit_plan, "method 'onViewClicked'");
    view2131297507 = view;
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
    // A local copy is taken so the fragment's fields can still be cleared after this.target is
    // nulled.
    PlanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvWeek = null;
    target.rvList = null;
    target.llEmpty = null;
    target.ivToday = null;

    // Removing each listener drops the anonymous listener's captured reference to the fragment.
    view2131297512.setOnClickListener(null);
    view2131297512 = null;
    view2131297506.setOnClickListener(null);
    view2131297506 = null;
    view2131297509.setOnClickListener(null);
    view2131297509 = null;
    view2131297510.setOnClickListener(null);
    view2131297510 = null;
    view2131297511.setOnClickListener(null);
    view2131297511 = null;
    view2131297508.setOnClickListener(null);
    view2131297508 = null;
    view2131297507.setOnClickListener(null);
    view2131297507 = null;
  }
}
