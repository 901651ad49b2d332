/*
 * Sends a view click to one of two handlers. The type code given at construction picks the
 * handler, and the stored target is cast to the type that handler expects.
 */
package unnamed;

import android.view.View;

import com.hihonor.adsdk.base.api.BaseAd;

public final class ClickDispatcher2 implements View.OnClickListener {
   public final Object target;
   public final int type;

   public ClickDispatcher2(Object target, int type) {
      this.type = type;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      switch(this.type) {
      case 0:
         com.hihonor.adsdk.base.widget.web.a_2.f((BaseAd)this.target, view);
         break;
      // Any type other than 0 lands here, so the target must then be of the interstitial handler's
      // class or the cast fails.
      default:
         com.hihonor.adsdk.interstitial.e.a_2.j((com.hihonor.adsdk.interstitial.e.a_2)this.target, view);
      }

   }
}
