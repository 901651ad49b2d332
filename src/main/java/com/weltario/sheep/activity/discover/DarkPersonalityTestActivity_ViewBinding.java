/*
 * Connects DarkPersonalityTestActivity's layout views to its fields and sends clicks on back,
 * submit and retest to its onClicked method, following ButterKnife's Unbinder contract. The
 * constructor looks up each id under the source view, checks its widget type and assigns it to the
 * activity. It keeps the three clickable views so unbind can detach their listeners later. unbind
 * is meant to run once; it nulls every bound field and throws if called again.
 */
package com.weltario.sheep.activity.discover;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltario.sheep.R;

public class DarkPersonalityTestActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, and that null is how a repeated unbind call is detected.
   */
  private DarkPersonalityTestActivity target;

  /**
   * Kept apart from target.ivBack because unbind clears the activity's fields first but still
   * needs this view to remove its click listener. The two fields below work the same way.
   */
  private View viewIvBack;

  private View viewBtnSubmit;

  private View viewBtnRetest;

  @UiThread
  public DarkPersonalityTestActivity_ViewBinding(DarkPersonalityTestActivity target) {
    // Searches from the window's decor view, so the activity's content layout must already be set
    // when this runs, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DarkPersonalityTestActivity_ViewBinding(final DarkPersonalityTestActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException quoting this description when the id is
    // absent, and castView throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.dark_iv_back, "field 'ivBack' and method 'onClicked'");
    target.ivBack = Utils.castView(view, R.id.dark_iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // With ButterKnife's debouncing, after one handled click every other debounced view ignores
    // clicks until the main thread runs its next posted task, so a quick double tap reaches
    // onClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    target.llQuestions = Utils.findRequiredViewAsType(source, R.id.ll_questions, "field 'llQuestions'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    // These bindings have no listener; a missing id or a view of another type still stops
    // construction with an exception.
    target.scrollQuestions = Utils.findRequiredViewAsType(source, R.id.scroll_questions, "field 'scrollQuestions'", ScrollView.class);
    target.scrollResult = Utils.findRequiredViewAsType(source, R.id.scroll_result, "field 'scrollResult'", ScrollView.class);
    target.llResult = Utils.findRequiredViewAsType(source, R.id.ll_result, "field 'llResult'", LinearLayout.class);
    target.tvOverallScore = Utils.findRequiredViewAsType(source, R.id.tv_overall_score, "field 'tvOverallScore'", TextView.class);
    target.tvNarcissism = Utils.findRequiredViewAsType(source, R.id.tv_narcissism, "field 'tvNarcissism'", TextView.class);
    target.tvMachiavellianism = Utils.findRequiredViewAsType(source, R.id.tv_machiavellianism, "field 'tvMachiavellianism'", TextView.class);
    target.tvPsychopathy = Utils.findRequiredViewAsType(source, R.id.tv_psychopathy, "field 'tvPsychopathy'", TextView.class);
    target.pbNarcissism = Utils.findRequiredViewAsType(source, R.id.pb_narcissism, "field 'pbNarcissism'", ProgressBar.class);
    target.pbMachiavellianism = Utils.findRequiredViewAsType(source, R.id.pb_machiavellianism, "field 'pbMachiavellianism'", ProgressBar.class);
    target.pbPsychopathy = Utils.findRequiredViewAsType(source, R.id.pb_psychopathy, "field 'pbPsychopathy'", ProgressBar.class);
    target.tvAnalysis = Utils.findRequiredViewAsType(source, R.id.tv_analysis, "field 'tvAnalysis'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_retest, "field 'btnRetest' and method 'onClicked'");
    target.btnRetest = Utils.castView(view, R.id.btn_retest, "field 'btnRetest'", TextView.class);
    viewBtnRetest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DarkPersonalityTestActivity target = this.target;
    // target is cleared before anything else, so a second call fails here instead of touching an
    // activity that is already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.llQuestions = null;
    target.btnSubmit = null;
    target.scrollQuestions = null;
    target.scrollResult = null;
    target.llResult = null;
    target.tvOverallScore = null;
    target.tvNarcissism = null;
    target.tvMachiavellianism = null;
    target.tvPsychopathy = null;
    target.pbNarcissism = null;
    target.pbMachiavellianism = null;
    target.pbPsychopathy = null;
    target.tvAnalysis = null;
    target.btnRetest = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // stop referencing it.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
    viewBtnRetest.setOnClickListener(null);
    viewBtnRetest = null;
  }
}
