/* Stand-in for the Pangle CSJ/GroMore ad SDK (not served here): only the members this app calls; loads end in the SDK's no-ad callback. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class TTAdSdk {
    /** The SDK's "no ad" error: no ad server is reachable here, so no request is ever filled. */
    static final int ERROR_NO_AD = 20001;
    static final String MSG_NO_AD = "no ad (ad server not reachable)";

    private static TTAdConfig sConfig;
    private static boolean sReady;

    private static final TTAdManager MANAGER = new TTAdManager() {
        @Override
        public TTAdNative createAdNative(Context context) {
            return new NoFillAdNative();
        }
    };

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig config) {
        sConfig = config;
    }

    /** Init is local work, so it succeeds once init has been called; it fails otherwise. */
    public static void start(final Callback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (sConfig == null) {
                    if (callback != null) {
                        callback.fail(4000, "init not called");
                    }
                    return;
                }
                sReady = true;
                if (callback != null) {
                    callback.success();
                }
            }
        });
    }

    public static boolean isSdkReady() {
        return sReady;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    private static final class NoFillAdNative implements TTAdNative {
        @Override
        public void loadFeedAd(AdSlot adSlot, final FeedAdListener listener) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(ERROR_NO_AD, MSG_NO_AD);
                }
            });
        }

        @Override
        public void loadFullScreenVideoAd(AdSlot adSlot, final FullScreenVideoAdListener listener) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(ERROR_NO_AD, MSG_NO_AD);
                }
            });
        }

        /**
         * The timeout is ignored here and the no-ad failure is posted at once. The real SDK
         * instead gives up on a splash load that runs longer than timeout ms.
         */
        @Override
        public void loadSplashAd(AdSlot adSlot, final CSJSplashAdListener listener, int timeout) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onSplashLoadFail(new CSJAdError(ERROR_NO_AD, MSG_NO_AD));
                }
            });
        }
    }
}
