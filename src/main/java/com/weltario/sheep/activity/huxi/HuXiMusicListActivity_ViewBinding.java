/*
 * Binds `HuXiMusicListActivity`'s `recyclerView` field and routes taps on the back icon to its
 * `onViewClicked`; `unbind` reverses both.
 */
package com.weltario.sheep.activity.huxi;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltario.sheep.R;

public class HuXiMusicListActivity_ViewBinding implements Unbinder {
  private HuXiMusicListActivity target;

  private View view7f090083;

  @UiThread
  public HuXiMusicListActivity_ViewBinding(HuXiMusicListActivity target) {
    // Searches the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HuXiMusicListActivity_ViewBinding(final HuXiMusicListActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.music_list_iv_back, "method 'onViewClicked'");
    view7f090083 = view;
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
    HuXiMusicListActivity target = this.target;
    // `target` is cleared on the first call, so a second `unbind` throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // Detaching the listener drops the anonymous class's reference to the activity.
    view7f090083.setOnClickListener(null);
    view7f090083 = null;
  }
}
