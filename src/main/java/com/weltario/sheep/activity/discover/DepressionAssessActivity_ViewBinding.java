/*
 * Connects DepressionAssessActivity's views to its fields and sends clicks on back, submit and
 * retest to onViewClicked, following ButterKnife's Unbinder contract. Construction resolves every
 * required id under the source view and checks its widget type. It stores the three clickable
 * views for later listener removal. unbind reverses all of this once and rejects a second call.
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

public class DepressionAssessActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private DepressionAssessActivity target;

  /**
   * Needed by unbind to clear the listener after the activity's own field has already been set to
   * null. The same applies to the submit and retest fields below.
   */
  private View viewIvBack;

  private View viewBtnSubmit;

  private View viewBtnRetest;

  @UiThread
  public DepressionAssessActivity_ViewBinding(DepressionAssessActivity target) {
    // Uses the decor view as the lookup root, which only works once the activity's layout has been
    // inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DepressionAssessActivity_ViewBinding(final DepressionAssessActivity target,
      View source) {
    this.target = target;

    View view;
    // Ids here are prefixed, such as depression_iv_back, and each must exist in the layout or
    // findRequiredView throws with this description.
    view = Utils.findRequiredView(source, R.id.depression_iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.depression_iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener lets through only one click per main-thread frame across debounced
    // views, which guards submit against repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llQuestions = Utils.findRequiredViewAsType(source, R.id.depression_ll_questions, "field 'llQuestions'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.depression_btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.depression_btn_submit, "field 'btnSubmit'", TextView.class);
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.scrollQuestions = Utils.findRequiredViewAsType(source, R.id.depression_scroll_questions, "field 'scrollQuestions'", ScrollView.class);
    target.llResult = Utils.findRequiredViewAsType(source, R.id.depression_ll_result, "field 'llResult'", LinearLayout.class);
    // Two result containers are bound, llResult as a LinearLayout and svResult as a ScrollView,
    // and both must be present for construction to succeed.
    target.svResult = Utils.findRequiredViewAsType(source, R.id.sv_result, "field 'svResult'", ScrollView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.tvAdvice = Utils.findRequiredViewAsType(source, R.id.tv_advice, "field 'tvAdvice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.depression_btn_retest, "field 'btnRetest' and method 'onViewClicked'");
    target.btnRetest = Utils.castView(view, R.id.depression_btn_retest, "field 'btnRetest'", TextView.class);
    viewBtnRetest = view;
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
    DepressionAssessActivity target = this.target;
    // A second unbind throws here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.llQuestions = null;
    target.btnSubmit = null;
    target.scrollQuestions = null;
    target.llResult = null;
    target.svResult = null;
    target.tvScore = null;
    target.tvLevel = null;
    target.tvAdvice = null;
    target.btnRetest = null;

    // Only the three views that got listeners need clearing; the plain field bindings end with the
    // activity's fields.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
    viewBtnRetest.setOnClickListener(null);
    viewBtnRetest = null;
  }
}
