/*
 * Connects UserSetActivity to its layout. The constructor assigns nine of the activity's view
 * fields by id and puts a click listener on fourteen views, and every listener forwards to the
 * activity's onViewClicked. The clickable views are kept in fields of this object so unbind can
 * detach their listeners. unbind also nulls the activity's fields and refuses a second call. Only
 * ll_city is both a field and a click target. The shExitTwo switch is bound as a field only, while
 * the click handling sits on the ll_exit_two view.
 */
package com.weltario.sheep.activity.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.valbefen.androidlib.widget.CircleImageView;

import com.weltario.sheep.R;

public class UserSetActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings are already gone.
   */
  private UserSetActivity target;

  /**
   * This field and the thirteen view fields below each hold one clickable view, only so that
   * unbind can later remove its listener. None of them is read anywhere else here.
   */
  private View view7f0901c5;

  private View view7f0901c6;

  private View view7f0901c7;

  private View view7f0901d4;

  private View view7f0901cf;

  private View view7f0901d0;

  private View view7f0901c4;

  private View view7f0901c8;

  private View view7f0901ca;

  private View view7f0901cc;

  private View view7f0901c9;

  private View view7f0901c3;

  private View view7f0901ce;

  private View view7f0901c2;

  @UiThread
  public UserSetActivity_ViewBinding(UserSetActivity target) {
    // Searches the whole window through its decor view, so every id below must appear in the
    // activity's hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserSetActivity_ViewBinding(final UserSetActivity target, View source) {
    this.target = target;

    View view;
    // Several ids carry a set_ prefix that the field names lack (set_civ_head_img, set_tv_name,
    // set_tv_age). The lookup goes by the id, and the quoted text only labels the error thrown
    // when the id is absent or the view is of another class.
    target.civHeadImg = Utils.findRequiredViewAsType(source, R.id.set_civ_head_img, "field 'civHeadImg'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.set_tv_name, "field 'tvName'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    // The switch is bound without a listener here; its row, ll_exit_two, gets the click listener
    // further down.
    target.shExitTwo = Utils.findRequiredViewAsType(source, R.id.sh_exit_two, "field 'shExitTwo'", Switch.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.set_tv_age, "field 'tvAge'", TextView.class);
    // ll_city is found once, then both stored as the clickable view and cast to LinearLayout for
    // the ll_city field, so both uses share the same view.
    view = Utils.findRequiredView(source, R.id.ll_city, "field 'll_city' and method 'onViewClicked'");
    target.ll_city = Utils.castView(view, R.id.ll_city, "field 'll_city'", LinearLayout.class);
    view7f0901c5 = view;
    // Each listener is debounced, so rapid repeat taps collapse into one onViewClicked call. The
    // tapped view is passed so that the shared handler receives which view was used.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining thirteen clickable views are click-only, and the activity holds no field for
    // them.
    view = Utils.findRequiredView(source, R.id.ll_head_img, "method 'onViewClicked'");
    view7f0901c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_info_list, "method 'onViewClicked'");
    view7f0901c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onViewClicked'");
    view7f0901d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_version, "method 'onViewClicked'");
    view7f0901cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_exit_two, "method 'onViewClicked'");
    view7f0901d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_agreement, "method 'onViewClicked'");
    view7f0901c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_name, "method 'onViewClicked'");
    view7f0901c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sex, "method 'onViewClicked'");
    view7f0901ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_weight, "method 'onViewClicked'");
    view7f0901cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_privacy, "method 'onViewClicked'");
    view7f0901c9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_age, "method 'onViewClicked'");
    view7f0901c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cancel_account, "method 'onViewClicked'");
    view7f0901ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_iv_back, "method 'onViewClicked'");
    view7f0901c2 = view;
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
    UserSetActivity target = this.target;
    // Clearing target before anything else means a repeated call stops here with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these nine fields leaves the activity with no references to the bound views.
    target.civHeadImg = null;
    target.tvName = null;
    target.tvVersion = null;
    target.tvCity = null;
    target.shExitTwo = null;
    target.tvSex = null;
    target.tvWeight = null;
    target.tvAge = null;
    target.ll_city = null;

    // Each listener captures target, so removing it and clearing the field releases the activity
    // from the views. These calls assume the constructor completed and set all fourteen view
    // fields.
    view7f0901c5.setOnClickListener(null);
    view7f0901c5 = null;
    view7f0901c6.setOnClickListener(null);
    view7f0901c6 = null;
    view7f0901c7.setOnClickListener(null);
    view7f0901c7 = null;
    view7f0901d4.setOnClickListener(null);
    view7f0901d4 = null;
    view7f0901cf.setOnClickListener(null);
    view7f0901cf = null;
    view7f0901d0.setOnClickListener(null);
    view7f0901d0 = null;
    view7f0901c4.setOnClickListener(null);
    view7f0901c4 = null;
    view7f0901c8.setOnClickListener(null);
    view7f0901c8 = null;
    view7f0901ca.setOnClickListener(null);
    view7f0901ca = null;
    view7f0901cc.setOnClickListener(null);
    view7f0901cc = null;
    view7f0901c9.setOnClickListener(null);
    view7f0901c9 = null;
    view7f0901c3.setOnClickListener(null);
    view7f0901c3 = null;
    view7f0901ce.setOnClickListener(null);
    view7f0901ce = null;
    view7f0901c2.setOnClickListener(null);
    view7f0901c2 = null;
  }
}
