/* Stand-in for the OPPO (heytap msp mobad) ad SDK (not served here): only the members this app calls; loads end in the SDK's onAdFailed callback. */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;

/** As in the SDK, constructing the splash starts its fetch. */
public class SplashAd {
    private final String posId;
    private final SplashAdParams params;
    private ISplashAdListener listener;

    public SplashAd(Activity activity, String posId, ISplashAdListener listener, SplashAdParams params) {
        this.posId = posId;
        this.listener = listener;
        this.params = params;
        // Fails on the next main-loop turn, ignoring the fetch timeout in params.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (SplashAd.this.listener != null) {
                    SplashAd.this.listener.onAdFailed(BannerAd.ERROR_NO_AD, BannerAd.MSG_NO_AD);
                }
            }
        });
    }

    public void destroyAd() {
        listener = null;
    }
}
