/*
 * Forwards a view click to one of five handlers, chosen by the kind code fixed at construction,
 * casting target to the type that handler takes. Codes 0 to 3 each pick one handler and any other
 * code falls to the default one; a target of the wrong type for its code throws ClassCastException
 * when clicked.
 */
package unnamed;

import android.view.View;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.widget.base.BaseAdView;
import com.hihonor.adsdk.interstitial.InterstitialActivity;

public final class SwitchingClickListener implements View.OnClickListener {

    /* ---- fields ------------------------------------------------------- */

    /** Selects which click handler to run. */
    public final int          kind;

    /**
     * The object whose click handler must be invoked.
     * Declared as {@code Object} because several different types participate.
     */
    public final Object       target;

    /* ---- construction ------------------------------------------------- */

    public SwitchingClickListener(Object target, int kind) {
        this.kind   = kind;
        this.target = target;
    }

    /* ---- interface implementation ------------------------------------ */

    @Override
    public void onClick(View view) {
        // kind and target are not checked together at construction, so a mismatch shows only on
        // the first click.
        switch (kind) {
            case 0: ((BaseAdView) target)
                    .triggerClick(view); break;

            case 1: com.hihonor.adsdk.base.widget.web.a_2.d(
                    (BaseAd) target, view); break;

            case 2: InterstitialActivity.g(
                    (InterstitialActivity) target, view);  break;

            case 3: com.hihonor.adsdk.picturetextad.e.e.b(
                    (com.hihonor.adsdk.picturetextad.e.e) target, view); break;
            default: com.hihonor.adsdk.reward.b.f(
                    (View) target, view); break;
        }
    }
}
