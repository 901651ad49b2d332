/*
 * Runs one aggregated ad request through an AggAdAdapter and decorates the adapter's results
 * before passing them to the caller's listener. fetchAd stores the request parameters and starts
 * the fetch. The listener installed by setListener later reads those parameters to find the
 * BaseAdInfo the result belongs to, so fetchAd must have run before the adapter reports success.
 */
package com.hihonor.adsdk.aggregation.access;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.agg.api.AggAdAdapter;
import com.hihonor.adsdk.base.agg.api.AggAdListener;
import com.hihonor.adsdk.base.agg.api.AggAdRequestParam;
import com.hihonor.adsdk.base.agg.bean.AggAdResult;
import com.hihonor.adsdk.base.api.BaseExpressAd;
import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.common.log.Logger2;
import com.hihonor.adsdk.common.util.CollectionUtils;

import java.util.List;

/**
 * 聚合广告请求
 */
public class AggAdRequest {
    private static final String TAG = "AggAdRequest";
    @NonNull
    private AggAdAdapter adapter;
    @NonNull
    private AggAdRequestParam requestParam;

    public AggAdRequest(@NonNull AggAdAdapter adapter) {
        this.adapter = adapter;
    }

    public void fetchAd(AggAdRequestParam requestParam) {
        this.requestParam = requestParam;
        adapter.fetchAdOnly(requestParam);
    }

    public AggAdRequest setListener(final AggAdListener listener) {
        adapter.setAggAdListener(new AggAdListener() {
            @Override
            public void onSuccess(AggAdResult aggRs) {
                // A null or invalid result is only logged; the caller's listener receives neither
                // onSuccess nor onFailure for it.
                if (aggRs == null || !aggRs.isValid()) {
                    Logger2.e(TAG, "onSuccess: aggRs is null or invalid");
                    return;
                }

                BaseAdInfo baseAdInfo =  getRequestParam(AggAdRequest.this).getBaseAdInfo();
                com.hihonor.adsdk.base.agg.bean.AggAdResultWrap aggAdResultWrap =
                        new com.hihonor.adsdk.base.agg.bean.AggAdResultWrap(aggRs);
                List<BaseExpressAd> thirdExpressAds = aggRs.getThirdExpressAds();
                if (!CollectionUtils.isEmpty(thirdExpressAds)) {
                    for (BaseExpressAd thirdAd : thirdExpressAds) {
                        // Each third-party ad gets its own listener, and all of them share the
                        // same BaseAdInfo and aggregated express ad.
                        AggExpressAdListener baseListener =
                                new AggExpressAdListener(baseAdInfo, aggRs.getAggAdBaseExpressAd());
                        thirdAd.setAdListener(baseListener);
                    }
                    // Attaching the wrap to the BaseAdInfo is what later lets AggAdHelper find
                    // these results through getAggAdResultWrap.
                    baseAdInfo.setAggAdResultWrap(aggAdResultWrap);
                }
                listener.onSuccess(aggRs);
            }

            @Override
            public void onFailure(int code, String msg) {
                listener.onFailure(code, msg);
            }
        });
        return this;
    }

    private static AggAdRequestParam getRequestParam(AggAdRequest req) {
        return req.requestParam;
    }
}
