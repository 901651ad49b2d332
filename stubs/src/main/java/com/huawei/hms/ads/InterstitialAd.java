/* Stand-in for the Huawei HMS Ads SDK (not served here): only the members this app calls; loads end in the SDK's load-failure callback. */
package com.huawei.hms.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private String adId;
    private AdListener adListener;
    private VideoConfiguration videoConfiguration;

    public InterstitialAd(Context context) {
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setVideoConfiguration(VideoConfiguration videoConfiguration) {
        this.videoConfiguration = videoConfiguration;
    }

    public void loadAd(AdParam adParam) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailed(AdParam.ErrorCode.NO_AD);
                }
            }
        });
    }

    /** Only a loaded ad carries a bid; none loads here. */
    public BiddingInfo getBiddingInfo() {
        return null;
    }

    /**
     * Always false in this stub; the HMS SDK reports true once a load succeeds.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show(Activity activity) {
    }
}
