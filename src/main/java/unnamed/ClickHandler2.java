/*
 * One click listener class serves three screens: the type fixed at construction picks which static
 * handler gets the click, and target is cast to that handler's class.
 */
package unnamed;

import android.view.View;

import com.hihonor.adsdk.base.widget.web.WebVideoActivity;
import com.weltario.sheep.widget.dialog.PlanCheckInDialogView;

public final class ClickHandler2 implements View.OnClickListener {

  public final int type;
  public final Object target;

  public ClickHandler2(Object target, int type) {
    this.type = type;
    this.target = target;
  }

  @Override
  public final void onClick(View view) {
    switch (this.type) {
      case 0:
        WebVideoActivity.i((WebVideoActivity) this.target, view);
        break;
      case 1:
        com.hihonor.adsdk.interstitial.e.a_2.d((com.hihonor.adsdk.interstitial.e.a_2) this.target, view);
        break;
      // Any type other than 0 or 1 lands here, so target must be a PlanCheckInDialogView or the
      // cast throws ClassCastException.
      default:
        PlanCheckInDialogView.onCancelClick((PlanCheckInDialogView) this.target, view);
        break;
    }
  }
}
