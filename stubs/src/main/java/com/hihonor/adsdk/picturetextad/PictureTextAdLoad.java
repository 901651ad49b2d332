/* Stand-in for the Honor ad SDK (not served here): only the members this app calls; loads end in the SDK's onFailed callback. */
package com.hihonor.adsdk.picturetextad;

import android.os.Handler;
import android.os.Looper;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.feed.PictureTextAdLoadListener;

public class PictureTextAdLoad {
    private final PictureTextAdLoadListener listener;
    private final AdSlot adSlot;

    private PictureTextAdLoad(Builder builder) {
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
        private PictureTextAdLoadListener listener;
        private AdSlot adSlot;

        public Builder setPictureTextAdLoadListener(PictureTextAdLoadListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setAdSlot(AdSlot adSlot) {
            this.adSlot = adSlot;
            return this;
        }

        public PictureTextAdLoad build() {
            return new PictureTextAdLoad(this);
        }
    }
}
