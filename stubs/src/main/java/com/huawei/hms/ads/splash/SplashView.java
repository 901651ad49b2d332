/* Stand-in for the Huawei HMS Ads SDK (not served here): only the members this app calls; loads end in the SDK's load-failure callback. */
package com.huawei.hms.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BiddingInfo;

/** The splash view; with no fill it reports the failure and then dismisses itself, as the SDK does. */
public class SplashView extends FrameLayout {
    private int sloganResId;
    private int audioFocusType;
    private SplashAdDisplayListener adDisplayListener;
    private boolean destroyed;

    public SplashView(Context context) {
        super(context);
    }

    public void setSloganResId(int sloganResId) {
        this.sloganResId = sloganResId;
    }

    public void setAudioFocusType(int audioFocusType) {
        this.audioFocusType = audioFocusType;
    }

    public void setAdDisplayListener(SplashAdDisplayListener adDisplayListener) {
        this.adDisplayListener = adDisplayListener;
    }

    /**
     * Ignores adId, orientation and params, which the SDK uses to request and lay out the ad.
     */
    public void load(String adId, int orientation, AdParam adParam, final SplashAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || listener == null) {
                    return;
                }
                listener.onAdFailedToLoad(AdParam.ErrorCode.NO_AD);
                listener.onAdDismissed();
            }
        });
    }

    /** Only a loaded ad carries a bid; none loads here. */
    public BiddingInfo getBiddingInfo() {
        return null;
    }

    public void destroyView() {
        destroyed = true;
        removeAllViews();
    }

    public abstract static class SplashAdLoadListener {
        public void onAdLoaded() {
        }

        public void onAdFailedToLoad(int errorCode) {
        }

        public void onAdDismissed() {
        }
    }
}
