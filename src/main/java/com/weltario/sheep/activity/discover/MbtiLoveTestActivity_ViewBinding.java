/*
 * Connects MbtiLoveTestActivity's views to its fields and sends clicks on back, answer A, answer B
 * and retest to its single onClick method. The constructor finds each required view under the
 * source, checks its type and stores the four clickable views. unbind later uses them to detach
 * listeners after the activity's fields are nulled. Binding and unbinding form a one-time pair;
 * unbind throws if repeated.
 */
package com.weltario.sheep.activity.discover;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltario.sheep.R;

public class MbtiLoveTestActivity_ViewBinding implements Unbinder {
  private MbtiLoveTestActivity target;

  /**
   * Kept so the back view's listener can still be removed after target.ivBack is cleared.
   */
  private View viewIvBack;

  /**
   * The two answer buttons each keep their own reference because both carry a listener that unbind
   * must remove.
   */
  private View viewBtnA;

  private View viewBtnB;

  private View viewBtnRetest;

  @UiThread
  public MbtiLoveTestActivity_ViewBinding(MbtiLoveTestActivity target) {
    // Falls back to the decor view as the search root, so setContentView must come before this
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MbtiLoveTestActivity_ViewBinding(final MbtiLoveTestActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mbti_iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.mbti_iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
    // btnA and btnB both go to the same onClick, so the activity has to tell the answers apart by
    // the clicked view's id.
    view = Utils.findRequiredView(source, R.id.btn_a, "field 'btnA' and method 'onClick'");
    target.btnA = Utils.castView(view, R.id.btn_a, "field 'btnA'", TextView.class);
    viewBtnA = view;
    // Debounced, so a rapid second tap on either answer is dropped until the main thread's next
    // frame and cannot record two answers at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_b, "field 'btnB' and method 'onClick'");
    target.btnB = Utils.castView(view, R.id.btn_b, "field 'btnB'", TextView.class);
    viewBtnB = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llQuestion = Utils.findRequiredViewAsType(source, R.id.ll_question, "field 'llQuestion'", LinearLayout.class);
    target.llResult = Utils.findRequiredViewAsType(source, R.id.mbti_ll_result, "field 'llResult'", LinearLayout.class);
    // This id is camelCase, svResult, unlike the snake_case ids around it; it has to match the
    // layout exactly or the lookup throws.
    target.svResult = Utils.findRequiredViewAsType(source, R.id.svResult, "field 'svResult'", ScrollView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvTypeName = Utils.findRequiredViewAsType(source, R.id.tv_type_name, "field 'tvTypeName'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    // Retest is bound by the camelCase id btnRetest and, like the answer buttons, calls onClick.
    view = Utils.findRequiredView(source, R.id.btnRetest, "field 'btnRetest' and method 'onClick'");
    target.btnRetest = Utils.castView(view, R.id.btnRetest, "field 'btnRetest'", TextView.class);
    viewBtnRetest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MbtiLoveTestActivity target = this.target;
    // target is set to null first, so any later call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvProgress = null;
    target.tvQuestion = null;
    target.btnA = null;
    target.btnB = null;
    target.llQuestion = null;
    target.llResult = null;
    target.svResult = null;
    target.tvType = null;
    target.tvTypeName = null;
    target.tvDescription = null;
    target.btnRetest = null;

    // Each click listener is removed before its reference is dropped, so the views no longer hold
    // the activity through the listener classes.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtnA.setOnClickListener(null);
    viewBtnA = null;
    viewBtnB.setOnClickListener(null);
    viewBtnB = null;
    viewBtnRetest.setOnClickListener(null);
    viewBtnRetest = null;
  }
}
