/* Stand-in for the Honor ad SDK (not served here): only the members this app calls; loads end in the SDK's onFailed callback. */
package com.hihonor.adsdk.interstitial;

import android.os.Handler;
import android.os.Looper;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.interstitial.InterstitialAdLoadListener;

public class InterstitialAdLoad {
    private final InterstitialAdLoadListener listener;
    private final AdSlot adSlot;

    private InterstitialAdLoad(Builder builder) {
        this.listener = builder.listener;
        this.adSlot = builder.adSlot;
    }

    /** No ad server is reachable here, so every request ends in the SDK's "no ad" failure. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFailed("800001", "no ad (ad server not reachable)");
                }
            }
        });
    }

    public static class Builder {
        private InterstitialAdLoadListener listener;
        private AdSlot adSlot;

        public Builder setInterstitialAdLoadListener(InterstitialAdLoadListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setAdSlot(AdSlot adSlot) {
            this.adSlot = adSlot;
            return this;
        }

        public InterstitialAdLoad build() {
            return new InterstitialAdLoad(this);
        }
    }
}
