/*
 * Binds SplashActivity's splash container, step progress bar and text view by id, by default from
 * the window's decor view. A missing id or wrong view type makes findRequiredViewAsType throw.
 * unbind nulls all three fields and may run only once, because a later call finds target null and
 * throws IllegalStateException.
 */
package com.weltario.sheep.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

import com.weltario.sheep.R;

public class SplashActivity_ViewBinding implements Unbinder {
   private SplashActivity target;

   @UiThread
   public SplashActivity_ViewBinding(SplashActivity target) {
      // Uses the decor view so any id in the window can be found.
      this(target, target.getWindow().getDecorView());
   }

   @UiThread
   public SplashActivity_ViewBinding(SplashActivity target, View source) {
      this.target = target;
      target.mSplashContainer = Utils.findRequiredViewAsType(
         source, R.id.fl_fg_splash_container, "field 'mSplashContainer'", FrameLayout.class
      );
      target.pbStep = Utils.findRequiredViewAsType(
         source, R.id.pb_step, "field 'pbStep'", ZzHorizontalProgressBar.class
      );
      target.tvFuli = Utils.findRequiredViewAsType(source, R.id.tv_fuli, "field 'tvFuli'", TextView.class);
   }

   @CallSuper
   @Override
   public void unbind() {
      SplashActivity target = this.target;
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // target is cleared first so this binding no longer holds the activity and repeat calls
         // fail.
         this.target = null;
         target.mSplashContainer = null;
         target.pbStep = null;
         target.tvFuli = null;
      }
   }
}
