/*
 * Ad callback with empty click and close handlers, holding just the MainActivity$6 instance that
 * created it.
 */
package com.weltario.sheep.activity;

import com.weltario.sheep.config.ADCallBack;

class MainActivity$6$3 implements ADCallBack {
   public final MainActivity$6 this$1;

   public MainActivity$6$3(MainActivity$6 this$1) {
      this.this$1 = this$1;
   }

   @Override
   public void onClick() {
   }

   @Override
   public void onClose() {
   }
}
