/* Stand-in for the vivo ad SDK (not served here): only the members this app calls; loads end in the SDK's onAdFailed callback. */
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class UnifiedVivoInterstitialAd {
    private final AdParams adParams;
    private final UnifiedVivoInterstitialAdListener listener;
    private MediaListener mediaListener;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams adParams, UnifiedVivoInterstitialAdListener listener) {
        this.adParams = adParams;
        this.listener = listener;
    }

    /** No ad server is reachable here, so the request ends in the SDK's "no ad" failure. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailed(new VivoAdError(40218, "no ad (ad server not reachable)"));
                }
            }
        });
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    /** Shows a ready ad; none becomes ready here. */
    public void showAd() {
    }

    /** The bid price of a ready ad; 0 while there is none. */
    public int getPrice() {
        return 0;
    }
}
