/*
 * Ad callback that ignores both click and close events and only keeps its enclosing MainActivity$6
 * instance.
 */
package com.weltario.sheep.activity;

import com.weltario.sheep.config.ADCallBack;

class MainActivity$6$2 implements ADCallBack {
   public final MainActivity$6 this$1;

   public MainActivity$6$2(MainActivity$6 this$1) {
      this.this$1 = this$1;
   }

   @Override
   public void onClick() {
   }

   @Override
   public void onClose() {
   }
}
