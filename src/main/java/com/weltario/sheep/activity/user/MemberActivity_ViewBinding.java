/*
 * Butter Knife binding for MemberActivity. The constructor looks up each required view in source,
 * assigns it to the activity's fields, and routes clicks on five views to target.onClick through
 * DebouncingOnClickListener. unbind reverses all of this once, clearing the fields and listeners.
 */
package com.weltario.sheep.activity.user;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.valbefen.androidlib.widget.CircleImageView;

import com.weltario.sheep.R;

public class MemberActivity_ViewBinding implements Unbinder {
  private MemberActivity target;

  /**
   * Clickable views are kept here only so unbind can detach their listeners later.
   */
  private View view7f0900a4;

  private View view7f0900a5;

  private View view7f0900a9;

  private View view7f0900b1;

  private View view7f0900aa;

  @UiThread
  public MemberActivity_ViewBinding(MemberActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberActivity_ViewBinding(final MemberActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has a different
    // type; the quoted text names the field in that error.
    target.recyclerViewConfig = Utils.findRequiredViewAsType(source, R.id.recycler_view_config, "field 'recyclerViewConfig'", RecyclerView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTypeTime = Utils.findRequiredViewAsType(source, R.id.tv_type_time, "field 'tvTypeTime'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.ivHuangGuan = Utils.findRequiredViewAsType(source, R.id.iv_hgz, "field 'ivHuangGuan'", ImageView.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", CircleImageView.class);
    // This view is both a field and a click target, so it is looked up once and then cast; the
    // description string covers both uses.
    view = Utils.findRequiredView(source, R.id.ll_btn_activon_bao, "field 'llActivonBao' and method 'onClick'");
    target.llActivonBao = Utils.castView(view, R.id.ll_btn_activon_bao, "field 'llActivonBao'", LinearLayout.class);
    view7f0900a4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_btn_activon_wx, "field 'llActivonWx' and method 'onClick'");
    target.llActivonWx = Utils.castView(view, R.id.ll_btn_activon_wx, "field 'llActivonWx'", LinearLayout.class);
    view7f0900a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.rl_btn_close, "method 'onClick'");
    view7f0900a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement_web, "method 'onClick'");
    view7f0900b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_btn_user_set, "method 'onClick'");
    view7f0900aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberActivity target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewConfig = null;
    target.tvName = null;
    target.tvTypeTime = null;
    target.tvId = null;
    target.ivHuangGuan = null;
    target.headImg = null;
    target.llActivonBao = null;
    target.llActivonWx = null;
    target.checkBox = null;

    // Listeners are removed so the views no longer hold references back to the activity through
    // the anonymous listeners.
    view7f0900a4.setOnClickListener(null);
    view7f0900a4 = null;
    view7f0900a5.setOnClickListener(null);
    view7f0900a5 = null;
    view7f0900a9.setOnClickListener(null);
    view7f0900a9 = null;
    view7f0900b1.setOnClickListener(null);
    view7f0900b1 = null;
    view7f0900aa.setOnClickListener(null);
    view7f0900aa = null;
  }
}
