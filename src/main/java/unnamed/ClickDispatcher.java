/*
 * Routes a click to one of five static handlers, chosen by type, and passes each the stored target
 * and the clicked view. Types 0 to 3 go to handlers in other packages. Any other value treats the
 * target as an AlertDialog and passes it to PlanFocusActivity.dismissBackDialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.hihonor.adsdk.base.api.BaseAd;
import com.weltario.sheep.activity.plan.PlanFocusActivity;

public final class ClickDispatcher implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ClickDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Each case casts the target to the type it expects, so a mismatched target and type
        // throws ClassCastException when clicked.
        switch (this.type) {
            case 0:
                com.hihonor.adsdk.banner.api.f.a((com.hihonor.adsdk.banner.api.f) this.target, view);
                return;
            case 1:
                com.hihonor.adsdk.base.widget.web.a_2.e((BaseAd) this.target, view);
                return;
            case 2:
                com.hihonor.adsdk.picturetextad.e.e.c((com.hihonor.adsdk.picturetextad.e.e) this.target, view);
                return;
            case 3:
                com.hihonor.adsdk.reward.b.l((TextView) this.target, view);
                return;
            default:
                PlanFocusActivity.dismissBackDialog((AlertDialog) this.target, view);
                return;
        }
    }
}
