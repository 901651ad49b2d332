/*
 * Connects QingPaiiMusicListActivity to its layout: it fills the recyclerView field and sends
 * clicks on back_iv to onViewClicked. unbind reverses both steps and may be called only once.
 */
package com.weltario.sheep.activity.sheep;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltario.sheep.R;

public class QingPaiiMusicListActivity_ViewBinding implements Unbinder {
  private QingPaiiMusicListActivity target;

  private View backView;

  @UiThread
  public QingPaiiMusicListActivity_ViewBinding(QingPaiiMusicListActivity target) {
    // Uses the window's decor view as the root, so both ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QingPaiiMusicListActivity_ViewBinding(final QingPaiiMusicListActivity target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backView = view;
    // The debouncing listener passes only the clicks it lets through to onViewClicked.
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
    QingPaiiMusicListActivity target = this.target;
    // A second unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // Removes the click listener so the retained view no longer calls into the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
