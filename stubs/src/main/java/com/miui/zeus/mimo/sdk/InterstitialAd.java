/* Stand-in for the Xiaomi MiMo ad SDK (not served here): only the members this app calls; loads end in the SDK's onAdLoadFailed callback. */
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private boolean destroyed;

    public InterstitialAd() {
    }

    /** No ad server is reachable here, so the request ends in the SDK's "no ad" failure. */
    public void loadAd(ADParams params, final InterstitialAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onAdLoadFailed(-300, "no ad (ad server not reachable)");
                }
            }
        });
    }

    /** Shows a loaded ad; none loads here. */
    public void showAd(Activity activity, InterstitialAdInteractionListener listener) {
    }

    public void destroy() {
        destroyed = true;
    }

    public interface InterstitialAdLoadListener {
        void onAdRequestSuccess();

        void onAdLoadSuccess();

        void onAdLoadFailed(int errorCode, String errorMsg);
    }

    public interface InterstitialAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClosed();

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoEnd();

        void onRenderFail(int errorCode, String errorMsg);
    }
}
