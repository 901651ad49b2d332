/* Stand-in for the vivo ad SDK (not served here): only the members this app calls; loads end in the SDK's onAdFailed callback. */
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoBannerAd {
    private final AdParams adParams;
    private UnifiedVivoBannerAdListener listener;

    public UnifiedVivoBannerAd(Activity activity, AdParams adParams, UnifiedVivoBannerAdListener listener) {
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

    public void destroy() {
        listener = null;
    }
}
