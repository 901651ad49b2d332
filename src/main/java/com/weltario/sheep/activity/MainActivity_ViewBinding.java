/*
 * Fills MainActivity's six view fields with views looked up by id, searching the window's decor
 * view by default, and nulls them again on unbind. findRequiredViewAsType throws if an id is
 * absent or has the wrong view type, so every bound id must exist in the layout. unbind works
 * once: it clears target first, so a second call finds it null and throws IllegalStateException.
 */
package com.weltario.sheep.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valbefen.androidlib.widget.NoScrollViewPager;

import com.weltario.sheep.R;

public class MainActivity_ViewBinding implements Unbinder {
   private MainActivity target;

   @UiThread
   public MainActivity_ViewBinding(MainActivity target) {
      // Looks up ids in the decor view, which covers the whole window content.
      this(target, target.getWindow().getDecorView());
   }

   @UiThread
   public MainActivity_ViewBinding(MainActivity target, View source) {
      this.target = target;
      target.mViewPager = Utils.findRequiredViewAsType(
         source, R.id.mViewPager, "field 'mViewPager'", NoScrollViewPager.class
      );
      target.mRadioGroup = Utils.findRequiredViewAsType(
         source, R.id.mRadioGroup, "field 'mRadioGroup'", RadioGroup.class
      );
      target.mRbMine = Utils.findRequiredViewAsType(
         source, R.id.rb_mine, "field 'mRbMine'", RadioButton.class
      );
      target.mRbHuxi = Utils.findRequiredViewAsType(
         source, R.id.rb_huxi, "field 'mRbHuxi'", RadioButton.class
      );
      target.mSheep = Utils.findRequiredViewAsType(
         source, R.id.sheep, "field 'mSheep'", RadioButton.class
      );
      target.mRbDiscover = Utils.findRequiredViewAsType(
         source, R.id.rb_discover, "field 'mRbDiscover'", RadioButton.class
      );
   }

   @CallSuper
   @Override
   public void unbind() {
      MainActivity target = this.target;
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // Dropping target before the fields releases the activity and marks the binding as used.
         this.target = null;
         target.mViewPager = null;
         target.mRadioGroup = null;
         target.mRbMine = null;
         target.mRbHuxi = null;
         target.mSheep = null;
         target.mRbDiscover = null;
      }
   }
}
