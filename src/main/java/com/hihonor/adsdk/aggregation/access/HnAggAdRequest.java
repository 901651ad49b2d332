/*
 * Ad repository whose response callback keeps the pending timeout work on the inherited handler
 * when a response contains an aggregated ad, and clears it otherwise. Each outcome is logged with
 * the time elapsed since startTime and forwarded to the inherited callback together with a timeout
 * flag. hasTimedOut and clearHandlerMessages let callers check or drop that kept timeout state
 * later.
 */
package com.hihonor.adsdk.aggregation.access;

import com.hihonor.adsdk.base.bean.BaseAdInfoResp;
import com.hihonor.adsdk.base.net.ApiCallback;
import com.hihonor.adsdk.base.net.ApiResult;
import com.hihonor.adsdk.base.repository.AdInfoRepository;
import com.hihonor.adsdk.common.log.Logger2;

public class HnAggAdRequest extends AdInfoRepository {
    private static final String TAG = "HnAggAdRequest";

    public boolean hasTimedOut() {
        return isTimeout();
    }

    public void clearHandlerMessages() {
        // A null token makes the Handler remove every pending callback and message it holds.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public ApiCallback<BaseAdInfoResp> createApiCallback() {

        return new ApiCallback<BaseAdInfoResp>() {
            @Override
            public void onResult(ApiResult<BaseAdInfoResp> baseAdInfoResApiResult) {
                BaseAdInfoResp baseAdInfoResp = baseAdInfoResApiResult.data;
                // 含聚合广告时保留超时回调
                if (baseAdInfoResp == null || !AggAdHelper.containsThirdAggAd(baseAdInfoResp)) {
                    // Null response data counts as having no aggregated ad, so the timeout work is
                    // cleared in that case too.
                    handler.removeCallbacksAndMessages(null);
                } else {
                    Logger2.i(TAG, "onResult aggAd is First");
                }
                // Elapsed milliseconds, used only for logging; a startTime of 1000 and a current
                // time of 1350 give 350.
                long intervalTime = System.currentTimeMillis() - startTime;
                boolean timeout = checkTimeout();
                Logger2.i(TAG,
                        "Ads response success time consuming is %s. isTimeout= %s",
                        intervalTime, timeout);
                callback.onResult(baseAdInfoResApiResult, timeout);
            }

            @Override
            public void onError(String errorMessage, Throwable throwable) {
                handler.removeCallbacksAndMessages(null);
                long intervalTime = System.currentTimeMillis() - startTime;
                boolean timeout = isTimeout();
                Logger2.i(TAG,
                        "Ads response fail time consuming is %s. isTimeout= %s",
                        intervalTime, timeout);
                callback.onError(errorMessage, throwable, timeout);
            }
        };
    }
}
