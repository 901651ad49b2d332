/* Stand-in for the Kuaishou (KS) ad SDK (not served here): only the members this app calls; loads end in the SDK's error callback. */
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

public final class KsAdSDK {
    /** The SDK's "no ad returned" error: no ad server is reachable here. */
    static final int ERROR_NO_AD = 40003;
    static final String MSG_NO_AD = "no ad (ad server not reachable)";

    /**
     * Each of the four loaders ignores its KsScene and fails every request on the main thread,
     * whereas the real SDK requests an ad for the scene's slot.
     */
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager() {
        @Override
        public void loadInterstitialAd(KsScene scene, final InterstitialAdListener listener) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(ERROR_NO_AD, MSG_NO_AD);
                }
            });
        }

        @Override
        public void loadFullScreenVideoAd(KsScene scene, final FullScreenVideoAdListener listener) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(ERROR_NO_AD, MSG_NO_AD);
                }
            });
        }

        @Override
        public void loadConfigFeedAd(KsScene scene, final FeedAdListener listener) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(ERROR_NO_AD, MSG_NO_AD);
                }
            });
        }

        @Override
        public void loadSplashScreenAd(KsScene scene, final SplashScreenAdListener listener) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(ERROR_NO_AD, MSG_NO_AD);
                }
            });
        }
    };

    private KsAdSDK() {
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
