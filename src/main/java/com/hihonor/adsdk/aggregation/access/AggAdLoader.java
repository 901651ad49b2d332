/*
 * Loads ads through the base loader, and when the response holds third-party aggregated ads, holds
 * back the result until AggAdManager has fetched them from their platforms. Outgoing requests pass
 * through prepareMediaData, and buildLoadOptions also hands the base loader the timeout
 * controller. onAdLoaded either delivers the response at once or registers handleAggAdResult as
 * the manager's callback and starts the platform fetches. setAdSlot should run before requests go
 * out, because it gives the manager the load parameters that media data filling needs.
 */
package com.hihonor.adsdk.aggregation.access;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.agg.bean.ThirdAdExt;
import com.hihonor.adsdk.base.api.AdLoadCallBack;
import com.hihonor.adsdk.base.api.AdLoadImpl;
import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.bean.BaseAdInfoResp;
import com.hihonor.adsdk.base.bean.LoadOptions;
import com.hihonor.adsdk.base.callback.BaseListener;
import com.hihonor.adsdk.base.net.queue.RequestManager;
import com.hihonor.adsdk.base.net.request.BaseRequest;
import com.hihonor.adsdk.base.net.resp.AdUnitInfo;
import com.hihonor.adsdk.base.referrer.AdPackageUtils;
import com.hihonor.adsdk.base.repository.BaseAdRepository;
import com.hihonor.adsdk.common.log.Logger2;
import com.hihonor.adsdk.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class AggAdLoader<LISTENER extends BaseListener> extends AdLoadImpl<LISTENER> {


    private static final String TAG = "AggAdLoadImpl";

    @NonNull
    private AggAdManager manager;

    /**
     * Shared by the timeout provider and handleAggAdResult: once it reports a timeout, a late
     * aggregated result is dropped, and a result that arrives in time cancels the timeout.
     */
    private HnAggAdRequest timeoutController = new HnAggAdRequest();

    public AggAdLoader(@NonNull AdUnitInfo adUnitInfo, AdLoadCallBack<LISTENER> adLoadCallBack) {
        super(adLoadCallBack);
        manager = new AggAdManager(adUnitInfo, this.getAdType());
    }

    @Override
    public void afterAdLoaded() {
        Logger2.info(TAG, "afterAdLoaded");
    }

    // Adds the media data hook for outgoing requests and exposes the agg timeout controller.
    @Override
    @NonNull
    public LoadOptions.Builder buildLoadOptions() {
        return super.buildLoadOptions().setRequestHook(request -> prepareMediaData(request))
            .setTimeoutProvider(() -> getTimeoutController());
    }

    @Override
    public void setAdSlot(@NonNull AdSlot adSlot) {
        super.setAdSlot(adSlot);
        // Forwarding the slot builds each platform's load parameters; until this runs,
        // fillMediaData leaves every platform out.
        manager.setAdSlot(adSlot);
    }

    private void prepareMediaData(BaseRequest baseRequest) {
        AdSlot adSlot = this.adSlot;
        // A null slot or load type 1 sends the request without aggregation media data and without
        // platform request hooks.
        if (adSlot != null && adSlot.getLoadType() != 1) {
            manager.fillMediaData(baseRequest.getMediaData());
            manager.notifyRequest(baseRequest);
        }
    }

    @Override
    public void onAdLoaded(int code, String message, @NonNull BaseAdInfoResp adInfoResp) {
        Logger2.info(TAG, "onAdLoaded");
        markInvalidThirdAds(adInfoResp);
        // Delivery is deferred: the base onAdLoaded and the request-tag finish run from
        // handleAggAdResult once every pending platform fetch has settled.
        if (AggAdHelper.containsThirdAggAd(adInfoResp)) {
            manager.setResultCallback(() -> handleAggAdResult(adInfoResp, code, message));
            manager.startRequest(getAdCount(), adInfoResp);
        } else {
            super.onAdLoaded(code, message, adInfoResp);
            RequestManager.getInstance().finish(requestTag);
        }
    }


    private BaseAdRepository getTimeoutController() {
        return timeoutController;
    }

    private void handleAggAdResult(BaseAdInfoResp adInfoResp, int code, String message) {
        // Checked before cancelling, so a result that comes after the timeout fired is ignored.
        if (timeoutController.isTimeout()) {
            Logger2.info(TAG, "handleAggAdResult: agg ad is timeout");
            return;
        }
        timeoutController.cancelTimeout();
        List<BaseAdInfo> validAdInfoList = filterValidAds(adInfoResp.getList());
        Logger2.info(TAG, "on agg result: valid ad list:" + validAdInfoList.size());
        // If filtering removes every ad, the load fails with code 30005 rather than returning an
        // empty list.
        if (!validAdInfoList.isEmpty()) {
            adInfoResp.setList(validAdInfoList);
            super.onAdLoaded(code, message, adInfoResp);
            RequestManager.getInstance().finish(requestTag);
        } else {
            String errMsg = "Ad loaded,but response or ad data is empty, and reqId is : "
                + AdPackageUtils.getRequestId(adInfoResp);
            notifyLoadFailed(String.valueOf(30005), errMsg, true);
        }
    }

    /**
     * Sends at most one event per response, with scenes 1, for the first ad whose third-party
     * extension is invalid; no ad is removed here.
     */
    private void markInvalidThirdAds(@NonNull BaseAdInfoResp adInfoResp) {
        List<BaseAdInfo> baseAdInfoList = adInfoResp.getList();
        if (CollectionUtils.isEmpty(baseAdInfoList)) {
            return;
        }
        for (BaseAdInfo baseAdInfo : baseAdInfoList) {
            ThirdAdExt thirdAdExt = baseAdInfo.getThirdAdExt();
            if (thirdAdExt != null && thirdAdExt.isInValid()) {
                LinkedHashMap<String, String> extMap = new LinkedHashMap<>();
                extMap.put("scenes", "1");
                extMap.put("error_code", String.valueOf(30201));
                AggAdHelper.reportEvent(adInfoResp.getRequestId(), adInfoResp.getAdUnitId(), extMap);
                break;
            }
        }
    }

    /**
     * Keeps ordinary ads always and third-party aggregated ads only when their fetch gave a valid
     * result, in the original order. Example: [own, agg-valid, agg-failed] yields [own,
     * agg-valid].
     */
    private List<BaseAdInfo> filterValidAds(List<BaseAdInfo> baseAdInfoList) {
        ArrayList<BaseAdInfo> validAdInfoList = new ArrayList<>();
        for (BaseAdInfo baseAdInfo : baseAdInfoList) {
            if (baseAdInfo.isThridAggAd()) {
                if (baseAdInfo.isValidAggResult()) {
                    validAdInfoList.add(baseAdInfo);
                } else {
                    Logger2.info(TAG, "getValidAdInfoList: 三方聚合广告结果无效，不加入结果集");
                }
            } else {
                validAdInfoList.add(baseAdInfo);
            }
        }
        return validAdInfoList;
    }
}
