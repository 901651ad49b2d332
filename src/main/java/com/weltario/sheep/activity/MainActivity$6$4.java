/*
 * Ad callback whose onClick and onClose do nothing; its single field references the creating
 * MainActivity$6 instance.
 */
package com.weltario.sheep.activity;

import com.weltario.sheep.config.ADCallBack;

class MainActivity$6$4 implements ADCallBack {
   public final MainActivity$6 this$1;

   public MainActivity$6$4(MainActivity$6 this$1) {
      this.this$1 = this$1;
   }

   @Override
   public void onClick() {
   }

   @Override
   public void onClose() {
   }
}
