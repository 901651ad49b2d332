/*
 * Connects UserInfoActivity to its layout. The constructor looks up thirteen views by id and
 * stores them in the activity's fields. It also attaches click listeners to four views (tv_focus,
 * iv_close, ll_fans and ll_focus), and each one forwards to the activity's onViewClicked. Those
 * four clickable views are also kept in this object so unbind can later detach their listeners.
 * Build it on the UI thread once the activity's content view exists, and call unbind only once.
 */
package com.weltario.sheep.activity.user;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.valbefen.androidlib.widget.CircleImageView;

import com.weltario.sheep.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled in; unbind sets this to null, and that null is how a repeated
   * unbind is detected.
   */
  private UserInfoActivity target;

  /**
   * This field and the three view fields below hold the clickable views only so that unbind can
   * remove the listeners they carry.
   */
  private View view7f0901ec;

  private View view7f0901db;

  private View view7f0901e5;

  private View view7f0901e6;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // The window's decor view is the search root, so every id used below must be somewhere in the
    // activity's view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is absent or the view is not of the given
    // class; the quoted text only names the field in that error.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvFansNumber = Utils.findRequiredViewAsType(source, R.id.tv_fans_number, "field 'tvFansNumber'", TextView.class);
    target.tvFocusNumber = Utils.findRequiredViewAsType(source, R.id.tv_focus_number, "field 'tvFocusNumber'", TextView.class);
    target.tvLikeNumber = Utils.findRequiredViewAsType(source, R.id.tv_like_number, "field 'tvLikeNumber'", TextView.class);
    target.ivGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'ivGender'", ImageView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvNoHasMedal = Utils.findRequiredViewAsType(source, R.id.tv_no_has_medal, "field 'tvNoHasMedal'", TextView.class);
    // tv_focus is both a field and a click target: it is found once, type-checked by castView for
    // the tvFocus field, then given its listener.
    view = Utils.findRequiredView(source, R.id.tv_focus, "field 'tvFocus' and method 'onViewClicked'");
    target.tvFocus = Utils.castView(view, R.id.tv_focus, "field 'tvFocus'", TextView.class);
    view7f0901ec = view;
    // The debouncing listener drops a click that arrives right after another bound click, so a
    // quick double tap runs onViewClicked once. The tapped view is passed on so the one shared
    // handler receives which control was used.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.hsvHasMedal = Utils.findRequiredViewAsType(source, R.id.hsv_has_medal, "field 'hsvHasMedal'", HorizontalScrollView.class);
    target.rvMedalHas = Utils.findRequiredViewAsType(source, R.id.rv_medal_has, "field 'rvMedalHas'", RecyclerView.class);
    target.civHeadImg = Utils.findRequiredViewAsType(source, R.id.civ_head_img, "field 'civHeadImg'", CircleImageView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    view7f0901db = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fans, "method 'onViewClicked'");
    view7f0901e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_focus, "method 'onViewClicked'");
    view7f0901e6 = view;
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
    UserInfoActivity target = this.target;
    // Because target is cleared right after this check, a second call throws here instead of
    // touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views once the bindings are
    // released.
    target.tvName = null;
    target.tvFansNumber = null;
    target.tvFocusNumber = null;
    target.tvLikeNumber = null;
    target.ivGender = null;
    target.tvAge = null;
    target.tvLocation = null;
    target.tvNoHasMedal = null;
    target.tvFocus = null;
    target.hsvHasMedal = null;
    target.rvMedalHas = null;
    target.civHeadImg = null;
    target.tvDes = null;

    // Each anonymous listener reaches the activity through target, so removing the listeners cuts
    // the link from the views back to the activity.
    view7f0901ec.setOnClickListener(null);
    view7f0901ec = null;
    view7f0901db.setOnClickListener(null);
    view7f0901db = null;
    view7f0901e5.setOnClickListener(null);
    view7f0901e5 = null;
    view7f0901e6.setOnClickListener(null);
    view7f0901e6 = null;
  }
}
