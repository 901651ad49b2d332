/*
 * Loads reward ads. onResponse takes the server response, picks one ad entry, preloads its video
 * in one case, wraps it as a RewardExpressAd and hands it to the listener through a task on
 * TaskExecutor. It then records the load result and caches the response. notifyLoadSuccess clears
 * the listener after the first delivery, and pre-caching is switched off for this loader.
 */
package com.hihonor.adsdk.reward.load;

import com.hihonor.adsdk.aggregation.access.AggAdHelper;
import com.hihonor.adsdk.base.BaseAdLoader;
import com.hihonor.adsdk.base.api.BaseAdImpl;
import com.hihonor.adsdk.base.api.reward.RewardAdLoadListener;
import com.hihonor.adsdk.base.api.reward.RewardExpressAd;
import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.bean.BaseAdInfoResp;
import com.hihonor.adsdk.base.bean.Video;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.thread.TaskExecutor;
import com.hihonor.adsdk.reward.RewardExpressAdImpl;

import java.util.ArrayList;

import unnamed.LoadSuccessTask;

/**
 * 激励广告加载实现类
 */
public class RewardAdLoader extends BaseAdLoader<RewardAdLoadListener> {

    private static final String TAG = "RewardAdLoadImpl";

    /**
     * The listener is cleared after its callback, so later deliveries are no-ops until a new
     * listener is set, and the loader stops holding it.
     */
    private void notifyLoadSuccess(RewardExpressAd rewardExpressAd) {
        if (null != loadListener) {
            loadListener.onLoadSuccess(rewardExpressAd);
            // 释放广告加载的回调
            loadListener = null;
        }
    }

    @Override
    public void onResponse(int errorCode, String msg, BaseAdInfoResp baseAdInfoResp) {
        // An empty or null response returns without notifying the listener or recording anything;
        // errorCode and msg are not used on any path.
        if (baseAdInfoResp == null || baseAdInfoResp.getList() == null
                || baseAdInfoResp.getList().size() < 1) {
            return;
        }
        BaseAdInfo baseAdInfo = pickAdInfo(baseAdInfoResp.getList(), baseAdInfoResp);
        BaseAdImpl baseAd = new BaseAdImpl(baseAdInfo);
        // Video preloading happens only for a non-aggregated ad whose subtype is 13 and that
        // actually carries a video.
        if (!baseAdInfo.isThridAggAd() && baseAd.getSubType() == 13) {
            Video video = baseAd.getVideo();
            if (null != video) {
                preloadVideo(video.getVideoUrl());
            }
        }
        // Each list gets exactly one element, for the single ad picked above, before being passed
        // to recordLoadResult.
        ArrayList<String> adIds = new ArrayList<>();
        ArrayList<Integer> mediaBidModes = new ArrayList<>();
        ArrayList<Boolean> autoOpens = new ArrayList<>();
        String rewardName = "";
        double rewardAmount = 0;
        // Without an adSlot the ad is built with an empty reward name and a reward amount of 0.
        if (adSlot != null) {
            rewardName = adSlot.getRewardName();
            rewardAmount = adSlot.getRewardAmount();
        }
        // A valid aggregated result takes the first RewardExpressAd from AggAdHelper; any other
        // result is wrapped in a new RewardExpressAdImpl that carries the slot's reward amount and
        // name.
        RewardExpressAd rewardExpressAd = baseAdInfo.isValidAggResult()
                ? AggAdHelper.getFirstAdInfo(baseAdInfo, RewardExpressAd.class)
                : new RewardExpressAdImpl(null, baseAdInfo, rewardAmount,
                        rewardName);
        postLoadSuccess(rewardExpressAd);
        adIds.add(baseAdInfo.getAdId());
        mediaBidModes.add(baseAdInfo.getMediaBidMode());
        autoOpens.add(baseAdInfo.isAutoOpen());
        recordLoadResult(baseAdInfoResp, adIds, mediaBidModes, autoOpens);
        onLoadFinished();
        cacheResponse(baseAdInfoResp);
    }

    @Override
    public boolean isSupportPreCache() {
        AdLogger.i(TAG, "isSupportPreCache: false");
        return false;
    }

    private void postLoadSuccess(RewardExpressAd rewardExpressAd) {
        // Success is queued as a LoadSuccessTask on TaskExecutor rather than calling the listener
        // from here; dispatchLoadSuccess is the static hook that forwards to notifyLoadSuccess.
        TaskExecutor.execute(new LoadSuccessTask(this, rewardExpressAd, 3));
    }

    /**
     * 供异步任务回调加载成功
     */
    public static void dispatchLoadSuccess(RewardAdLoader loader, RewardExpressAd rewardExpressAd) {
        loader.notifyLoadSuccess(rewardExpressAd);
    }

    @Override
    public int getAdType() {
        return 1;
    }

    @Override
    public int getSlotType() {
        return 4;
    }
}
