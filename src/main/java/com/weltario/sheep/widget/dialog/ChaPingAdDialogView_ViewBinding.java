/*
 * Connects ChaPingAdDialogView to its layout. It finds the banner by id and stores it in adBanner,
 * and it routes clicks on the close button to the dialog's onClick through a debouncing listener.
 * unbind undoes both and can run only once.
 */
package com.weltario.sheep.widget.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.youth.banner.Banner;
import com.weltario.sheep.R;

public class ChaPingAdDialogView_ViewBinding implements Unbinder {
  private ChaPingAdDialogView target;

  private View viewDialogClose;

  @UiThread
  public ChaPingAdDialogView_ViewBinding(ChaPingAdDialogView target) {
    // Uses the dialog itself as the view to search, so its layout must already be inflated.
    this(target, target);
  }

  @UiThread
  public ChaPingAdDialogView_ViewBinding(final ChaPingAdDialogView target, View source) {
    this.target = target;

    View view;
    target.adBanner = Utils.findRequiredViewAsType(source, R.id.ad_banner, "field 'adBanner'", Banner.class);
    view = Utils.findRequiredView(source, R.id.dialog_close, "method 'onClick'");
    // Kept only so that unbind can remove the click listener later.
    viewDialogClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    ChaPingAdDialogView target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adBanner = null;

    viewDialogClose.setOnClickListener(null);
    viewDialogClose = null;
  }
}
