/*
 * Turns a server response into one interstitial ad. onResponse picks a single ad info and builds
 * the ad, from the aggregation helper or as a direct express ad. It posts that ad to the listener
 * through TaskExecutor, preloads the video for sub type 14, then reports the ad and finishes the
 * load.
 */
package com.hihonor.adsdk.interstitial.load;

import com.hihonor.adsdk.aggregation.access.AggAdHelper;
import com.hihonor.adsdk.base.BaseAdLoad;
import com.hihonor.adsdk.base.api.BaseAdImpl;
import com.hihonor.adsdk.base.api.interstitial.InterstitialAdLoadListener;
import com.hihonor.adsdk.base.api.interstitial.InterstitialExpressAd;
import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.bean.BaseAdInfoResp;
import com.hihonor.adsdk.base.bean.Video;
import com.hihonor.adsdk.common.log.Logger2;
import com.hihonor.adsdk.common.thread.TaskExecutor;
import com.hihonor.adsdk.interstitial.InterstitialExpressAdImpl;

import java.util.ArrayList;
import java.util.List;

public final class InterstitialAdLoadImpl extends BaseAdLoad<InterstitialAdLoadListener> {

    private static final String TAG = "InterstitialAdLoadImpl";

    private void dispatchLoaded(InterstitialExpressAd interstitialExpressAd) {
        // Delivery is posted rather than run inline, so onResponse goes on to preload and report
        // without waiting for the listener.
        TaskExecutor.post(() -> deliverLoaded(this, interstitialExpressAd));
    }

    public static void deliverLoaded(InterstitialAdLoadImpl instance,
            InterstitialExpressAd interstitialExpressAd) {
        instance.notifyListener(interstitialExpressAd);
    }

    private void notifyListener(InterstitialExpressAd interstitialExpressAd) {
        if (adLoadListener != null) {
            adLoadListener.onAdLoaded(interstitialExpressAd);
            // Clearing the listener after the first call means any later delivery on this loader
            // reaches nobody.
            adLoadListener = null;
        }
    }

    @Override
    public int getAdType() {
        return 5;
    }

    @Override
    public int getCacheType() {
        return 1;
    }

    @Override
    public void onResponse(int errorCode, String errorMsg, BaseAdInfoResp resp) {
        // A null response returns here without calling the listener or finishLoad.
        if (resp == null) {
            return;
        }
        List<BaseAdInfo> baseAiInfos = resp.getList();
        BaseAdInfo baseAdInfo = selectAdInfo(baseAiInfos, resp);

        // A valid aggregation result gives the first InterstitialExpressAd held in the aggregated
        // info; otherwise the info is wrapped directly with a null first argument.
        InterstitialExpressAd expressAd = baseAdInfo.isValidAggResult() ? AggAdHelper
                .getFirstAdInfo(baseAdInfo, InterstitialExpressAd.class)
                : new InterstitialExpressAdImpl(null, baseAdInfo);

        dispatchLoaded(expressAd);

        BaseAdImpl baseAdImpl = new BaseAdImpl(baseAdInfo);
        // sub type 14: video ad
        if (baseAdImpl.getSubType() == 14) {
            Video video = baseAdImpl.getVideo();
            if (video != null) {
                preloadVideo(video.getVideoUrl());
            }
        }
        onAdPrepared();
        // reportAds takes parallel lists, so index 0 of each describes the one selected ad.
        final ArrayList<String> adIds = new ArrayList<>();
        adIds.add(baseAdInfo.getAdId());
        final ArrayList<Integer> mediaBidModes = new ArrayList<>();
        mediaBidModes.add(baseAdInfo.getMediaBidMode());
        final ArrayList<Boolean> autoOpens = new ArrayList<>();
        autoOpens.add(baseAdInfo.isAutoOpen());
        reportAds(resp, adIds, mediaBidModes, autoOpens);
        finishLoad(resp);
    }

    /**
     * @return 支持或不支持
     */
    @Override
    public boolean isSupportPreCache() {
        Logger2.info(TAG, "isSupportPreCache: false");
        // Pre-caching is always reported as unsupported for this loader.
        return false;
    }
}
