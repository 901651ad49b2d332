/*
 * Routes a click to one of three static handlers chosen by kind. It passes the stored target, cast
 * to the handler's type, together with the clicked view.
 */
package unnamed;

import android.view.View;

import com.hihonor.adsdk.base.widget.web.WebPermissionsActivity;
import com.hihonor.adsdk.splash.view.BaseSplashAdView;

public final class ViewClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ViewClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                WebPermissionsActivity.d((WebPermissionsActivity) this.target, view);
                return;
            case 1:
                com.hihonor.adsdk.interstitial.e.a_2.g((com.hihonor.adsdk.interstitial.e.a_2) this.target, view);
                return;
            // Every kind other than 0 and 1 goes to the splash view handler, so for those kinds
            // the target must be a BaseSplashAdView.
            default:
                BaseSplashAdView.b((BaseSplashAdView) this.target, view);
                return;
        }
    }
}
