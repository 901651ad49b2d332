/*
 * Binds the sleep report screen's views onto fields of a SleepReportActivity and sends clicks on
 * the back image, the OK button and the play image to its single onClicked method. The constructor
 * looks every view up at once, so the layout must already be inflated. unbind reverses each
 * assignment and detaches the three listeners, and it may run only once.
 */
package com.weltario.sheep.activity.sleep;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltario.sheep.R;

public class SleepReportActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the views; unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private SleepReportActivity target;

  /**
   * Holds the back image only so unbind can clear its click listener; the two fields below do the
   * same for the OK button and the play image.
   */
  private View view2131296639;

  private View view2131296638;

  private View view2131296640;

  @UiThread
  public SleepReportActivity_ViewBinding(SleepReportActivity target) {
    // Searches from the window's decor view, so any view in the whole window can be found; call
    // this after the activity has set its content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SleepReportActivity_ViewBinding(final SleepReportActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting this description, when the id is
    // absent from source, so a layout without the back image fails here instead of leaving ivBack
    // null.
    view = Utils.findRequiredView(source, R.id.report_iv_back, "field 'ivBack' and method 'onClicked'");
    // castView throws if the found view is not an ImageView; the same view object then gets the
    // listener.
    target.ivBack = Utils.castView(view, R.id.report_iv_back, "field 'ivBack'", ImageView.class);
    view2131296639 = view;
    // The debouncing listener drops further clicks until the current one is handled, so a quick
    // double tap reaches onClicked once; passing v lets onClicked tell the three clickable views
    // apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvQualityLabel = Utils.findRequiredViewAsType(source, R.id.tv_quality_label, "field 'tvQualityLabel'", TextView.class);
    target.tvQualityScore = Utils.findRequiredViewAsType(source, R.id.tv_quality_score, "field 'tvQualityScore'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.tvStartEnd = Utils.findRequiredViewAsType(source, R.id.tv_start_end, "field 'tvStartEnd'", TextView.class);
    // The three bar views are bound as plain View with no type check, so any widget at these ids
    // is accepted.
    target.viewDeep = Utils.findRequiredView(source, R.id.view_deep, "field 'viewDeep'");
    target.viewLight = Utils.findRequiredView(source, R.id.view_light, "field 'viewLight'");
    target.viewAwake = Utils.findRequiredView(source, R.id.view_awake, "field 'viewAwake'");
    target.tvDeep = Utils.findRequiredViewAsType(source, R.id.tv_deep, "field 'tvDeep'", TextView.class);
    target.tvLight = Utils.findRequiredViewAsType(source, R.id.tv_light, "field 'tvLight'", TextView.class);
    target.tvAwake = Utils.findRequiredViewAsType(source, R.id.tv_awake, "field 'tvAwake'", TextView.class);
    target.tvSnore = Utils.findRequiredViewAsType(source, R.id.tv_snore, "field 'tvSnore'", TextView.class);
    target.tvTurn = Utils.findRequiredViewAsType(source, R.id.tv_turn, "field 'tvTurn'", TextView.class);
    target.tvAdvice = Utils.findRequiredViewAsType(source, R.id.tv_advice, "field 'tvAdvice'", TextView.class);
    // The OK button is wired the same way as the back image and shares the same onClicked handler.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClicked'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    view2131296638 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    target.tvAudioState = Utils.findRequiredViewAsType(source, R.id.tv_audio_state, "field 'tvAudioState'", TextView.class);
    target.llAudioPlayer = Utils.findRequiredViewAsType(source, R.id.ll_audio_player, "field 'llAudioPlayer'", LinearLayout.class);
    // The play image is bound last among the clickables; its listener also goes to onClicked.
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onClicked'");
    target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    view2131296640 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    target.sbAudio = Utils.findRequiredViewAsType(source, R.id.sb_audio, "field 'sbAudio'", SeekBar.class);
    target.tvAudioCur = Utils.findRequiredViewAsType(source, R.id.tv_audio_cur, "field 'tvAudioCur'", TextView.class);
    target.tvAudioTotal = Utils.findRequiredViewAsType(source, R.id.tv_audio_total, "field 'tvAudioTotal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local before clearing the field, so the nulling below still reaches the
    // activity while any later unbind call hits the guard.
    SleepReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the activity's references to its views lets the view tree be collected even if the
    // activity object is still held.
    target.ivBack = null;
    target.tvDate = null;
    target.tvQualityLabel = null;
    target.tvQualityScore = null;
    target.tvDuration = null;
    target.tvStartEnd = null;
    target.viewDeep = null;
    target.viewLight = null;
    target.viewAwake = null;
    target.tvDeep = null;
    target.tvLight = null;
    target.tvAwake = null;
    target.tvSnore = null;
    target.tvTurn = null;
    target.tvAdvice = null;
    target.btnOk = null;
    target.tvAudioState = null;
    target.llAudioPlayer = null;
    target.ivPlay = null;
    target.sbAudio = null;
    target.tvAudioCur = null;
    target.tvAudioTotal = null;

    // Each listener captures the activity as target, so clearing it stops the views from keeping
    // the activity reachable.
    view2131296639.setOnClickListener(null);
    view2131296639 = null;
    view2131296638.setOnClickListener(null);
    view2131296638 = null;
    view2131296640.setOnClickListener(null);
    view2131296640 = null;
  }
}
