/* Stand-in for the Xiaomi MiMo ad SDK (not served here): only the members this app calls; loads end in the SDK's onAdLoadFailed callback. */
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class BannerAd {
    private boolean destroyed;

    public BannerAd() {
    }

    /** No ad server is reachable here, so the request ends in the SDK's "no ad" failure. */
    public void loadAd(ADParams params, final BannerLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onAdLoadFailed(-300, "no ad (ad server not reachable)");
                }
            }
        });
    }

    /** Shows a loaded ad in the container; none loads here. */
    public void showAd(Activity activity, ViewGroup container, BannerInteractionListener listener) {
    }

    public void destroy() {
        destroyed = true;
    }

    public interface BannerLoadListener {
        void onBannerAdLoadSuccess();

        void onAdLoadFailed(int errorCode, String errorMsg);
    }

    public interface BannerInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdDismiss();

        void onRenderFail(int errorCode, String errorMsg);

        void onRenderSuccess();
    }
}
