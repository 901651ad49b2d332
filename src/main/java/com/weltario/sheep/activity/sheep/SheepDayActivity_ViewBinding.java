/*
 * Binds nothing for SheepDayActivity. Each constructor ends in the Context constructor, which does
 * nothing, and unbind is a no-op.
 */
package com.weltario.sheep.activity.sheep;

import android.content.Context;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

public class SheepDayActivity_ViewBinding implements Unbinder {
  @UiThread
  public SheepDayActivity_ViewBinding(SheepDayActivity target) {
    this(target, target);
  }

  @Deprecated
  @UiThread
  public SheepDayActivity_ViewBinding(SheepDayActivity target, View source) {
    // Uses the source view's context, then defers to the empty Context constructor.
    this(target, source.getContext());
  }

  @UiThread
  public SheepDayActivity_ViewBinding(SheepDayActivity target, Context context) {
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
