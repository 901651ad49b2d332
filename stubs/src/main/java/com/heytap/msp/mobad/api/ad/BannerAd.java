/* Stand-in for the OPPO (heytap msp mobad) ad SDK (not served here): only the members this app calls; loads end in the SDK's onAdFailed callback. */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.heytap.msp.mobad.api.listener.IBannerAdListener;

public class BannerAd {
    /** The SDK's "no ad" error: no ad server is reachable here. */
    static final int ERROR_NO_AD = 10003;
    static final String MSG_NO_AD = "no ad (ad server not reachable)";

    private final String posId;
    private final FrameLayout adView;
    private IBannerAdListener listener;
    private boolean destroyed;

    public BannerAd(Activity activity, String posId) {
        this.posId = posId;
        this.adView = new FrameLayout(activity);
    }

    public void setAdListener(IBannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onAdFailed(ERROR_NO_AD, MSG_NO_AD);
                }
            }
        });
    }

    /** The banner's container view; empty while no ad is filled. */
    public View getAdView() {
        return adView;
    }

    public void destroyAd() {
        destroyed = true;
        listener = null;
        adView.removeAllViews();
    }
}
