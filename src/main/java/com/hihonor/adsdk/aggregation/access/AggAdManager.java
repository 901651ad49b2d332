/*
 * Fetches third-party aggregated ads named in a server response, reports each stage, and fires one
 * result callback once every fetch slot has settled. The constructor builds a per-platform table
 * of adapter providers; setAdSlot attaches load parameters to each entry, fillMediaData and
 * notifyRequest use the table for outgoing requests, and startRequest launches the fetches. Up to
 * adCount ads are fetched at once; a failed or unroutable fetch moves on to the next untried ad in
 * the full response list, and two atomic counters track what remains. setResultCallback has to be
 * called before startRequest, since checkAllDone calls the callback without a null check.
 */
package com.hihonor.adsdk.aggregation.access;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.adapter.AggAdapterFactory;
import com.hihonor.adsdk.base.adapter.AggPlatform;
import com.hihonor.adsdk.base.agg.api.AggAdAdapter;
import com.hihonor.adsdk.base.agg.api.AggAdBaseExpressAd;
import com.hihonor.adsdk.base.agg.api.AggAdLoadListener;
import com.hihonor.adsdk.base.agg.api.AggAdLoadParam;
import com.hihonor.adsdk.base.agg.api.AggAdRequestParam;
import com.hihonor.adsdk.base.agg.bean.AggAdResult;
import com.hihonor.adsdk.base.agg.bean.AggSdkPlatform;
import com.hihonor.adsdk.base.api.AdRequestHook;
import com.hihonor.adsdk.base.api.BaseExpressAd;
import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.bean.BaseAdInfoResp;
import com.hihonor.adsdk.base.net.request.BaseRequest;
import com.hihonor.adsdk.base.net.request.MediaData;
import com.hihonor.adsdk.base.net.resp.AdUnitInfo;
import com.hihonor.adsdk.base.referrer.AdPackageUtils;
import com.hihonor.adsdk.base.track.report.event.AggReportEvent;
import com.hihonor.adsdk.base.track.report.event.param.ReportParams;
import com.hihonor.adsdk.base.track.report.util.FoldStatusUtil;
import com.hihonor.adsdk.base.track.report.util.ReportSourceProvider;
import com.hihonor.adsdk.common.log.Logger2;
import com.hihonor.adsdk.common.safe.SafeMap;
import com.hihonor.adsdk.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

public class AggAdManager {
    private static final String TAG = "AggAdManager";
    private int adType;

    /**
     * Count of fetch slots still unsettled; a success, an ordinary ad or an exhausted fallback
     * list each decrement it, and reaching zero fires the result callback.
     */
    private AtomicInteger pendingCount = new AtomicInteger(1);
    /**
     * Index into aggAds of the next ad to try as a fallback; requestAggAds sets it just past the
     * ads launched first.
     */
    private AtomicInteger nextIndex = new AtomicInteger(0);
    private AdSlot adSlot;
    /**
     * The full response list, including ads beyond the first batch that serve as fallbacks.
     */
    private List<BaseAdInfo> aggAds;
    /**
     * Keyed by third platform id; only platforms whose adapter provider resolved for this ad type
     * are present.
     */
    private Map<String, PlatformHolder> platformAdapters = new SafeMap<>();

    private AggResultCallback resultCallback;

    public AggAdManager(@NonNull AdUnitInfo adUnitInfo, int adType) {
        this.adType = adType;
        Logger2.info(TAG, "AggAdManager init:" + adUnitInfo.adUnitId);
        List<AdUnitInfo.ThirdAdUnitInfo> thirdSdkPlatformUnits = adUnitInfo.thirdSdkPlatformUnits;
        if (thirdSdkPlatformUnits == null) {
            Logger2.error(TAG, "AggAdManager init error: thirdSdkPlatformUnits is null");
            return;
        }
        for (AdUnitInfo.ThirdAdUnitInfo thirdAdUnitInfo : thirdSdkPlatformUnits) {
            String platformId = thirdAdUnitInfo.thirdPlatformId;
            // A platform with no adapter for this ad type is logged and left out, so its ads later
            // fall through to requestNextAd.
            AggAdapterFactory.AdapterProvider adapter = AggAdapterFactory.getAdapter(platformId, adType);
            AggPlatform platform = AggAdapterFactory.getFactory(platformId);
            if (adapter != null) {
                PlatformHolder platformHolder = new PlatformHolder(platform, thirdAdUnitInfo, adapter);
                platformAdapters.put(platformId, platformHolder);
            } else {
                Logger2.error(TAG, "get adapter null:" + platformId + ", adtype:" + adType);
            }
        }
    }

    private void checkAllDone() {
        Logger2.info(TAG, "check handleAggAdRequestResult:" + pendingCount.get());
        int count = pendingCount.decrementAndGet();
        // Example: with two slots, the first settling leaves 1 and the second leaves 0, which
        // fires the callback.
        if (count <= 0) {
            resultCallback.onResult();
        }
    }

    private void requestNextAd() {
        // getAndIncrement lets concurrent failures each claim a distinct index. Example: five ads,
        // batch of two, nextIndex 2: the first failure takes index 2, the next takes 3; once the
        // index reaches the list size, the slot settles through checkAllDone.
        int curIndex = nextIndex.getAndIncrement();
        if (curIndex < aggAds.size()) {
            Logger2.info(TAG,
                "handleError request next:" + curIndex + " aggAds.size:" + aggAds.size());
            requestThirdPlatform(aggAds.get(curIndex));
        } else {
            checkAllDone();
        }
    }

    private void requestThirdPlatform(BaseAdInfo curADInfo) {
        Logger2.info(TAG, "startRequestThirdPlatform:" + curADInfo.getAdUnitId()
                + ", isThridAggAd:" + curADInfo.isThridAggAd());

        // An ordinary ad needs no platform fetch, so its slot settles right away.
        if (!curADInfo.isThridAggAd()) {
            checkAllDone();
            return;
        }
        String thirdPlatformId = curADInfo.getThirdAdExt().getThirdPlatformId();

        Logger2.info(TAG, "request third platFormId:" + thirdPlatformId);
        PlatformHolder holder = platformAdapters.get(thirdPlatformId);
        // An ad for a platform missing from the table is treated like a failed fetch and hands its
        // slot to the next ad.
        if (holder == null) {
            Logger2.error(TAG, "adAdapter is null");
            requestNextAd();
            return;
        }
        // A new adapter is made for each fetch and given the platform's load parameters and unit
        // info; loadParam is still null if setAdSlot has not run.
        AggAdAdapter adAdapter = holder.adapterFactory.createAdapter();
        adAdapter.setAggParam(holder.loadParam);
        adAdapter.setAggAdUnitInfo(holder.unitInfo);
        AggAdRequestParam requestParam = new AggAdRequestParam();
        requestParam.setBaseAdInfo(curADInfo);
        AggAdRequest request = new AggAdRequest(adAdapter);
        AdUnitInfo.ThirdAdUnitInfo unitInfo = adAdapter.getThirdAdUnitInfo();

        final long startTime = SystemClock.elapsedRealtime();
        // Stage 0 marks the start of the fetch; stage 1 is reported on success and stage 2 on
        // failure.
        reportRequestStage("0", null, null, curADInfo, null, unitInfo);

        request.setListener(new AggAdLoadListener() {

            @Override
            public void onLoadSuccess(AggAdResult adResult) {
                // A null result still settles the slot but sends neither the success stage nor the
                // cost; cost is elapsed realtime in milliseconds since the fetch began.
                if (adResult != null) {
                    reportRequestStage("1", 0, "success", curADInfo, adResult, unitInfo);
                    long curCost = SystemClock.elapsedRealtime() - startTime;
                    reportRequestCost(curCost, curADInfo, adResult, unitInfo);
                }
                checkAllDone();
            }

            @Override
            public void onLoadFailed(int errorCode, String errorMsg) {
                reportRequestStage("2", errorCode, errorMsg, curADInfo, null, unitInfo);
                // Failure does not decrement pendingCount; the slot passes to the next ad, so one
                // slot can try several ads in turn.
                requestNextAd();
            }
        }).fetchAd(requestParam);
    }

    public void fillMediaData(MediaData mediaData) {
        ArrayList<AggSdkPlatform> platformList = new ArrayList<>();
        for (Map.Entry<String, PlatformHolder> entry : platformAdapters.entrySet()) {
            PlatformHolder platformHolder = entry.getValue();
            AggPlatform platform = platformHolder.platform;
            AdUnitInfo.ThirdAdUnitInfo unitInfo = platformHolder.unitInfo;
            String platFormId = Objects.isNull(entry.getKey()) ? "" : entry.getKey();

            String token = null;
            // An entry with token and SDK version is added only when platform, load parameters and
            // unit info are all present, and it is added even if the token comes back empty.
            if (platform != null && platformHolder.loadParam != null && unitInfo != null) {
                token = platform.getToken(unitInfo.thirdAdUnitId, adType, platformHolder.loadParam);

                String pltVer = platform.getSdkVersion();
                String thirdAdUnitId = unitInfo.thirdAdUnitId;
                AggSdkPlatform aggSdkPlatform = new AggSdkPlatform(platFormId, thirdAdUnitId, token, pltVer);
                platformList.add(aggSdkPlatform);
            }

            // An empty token, or no token because the entry was skipped, reports error 30171 for
            // that platform.
            if (TextUtils.isEmpty(token)) {
                Logger2.error(TAG,
                    "fillToken error, thirdPlatformContext is null?:" + (platform == null));
                reportTokenError(30171, platFormId, unitInfo);
            }
        }
        mediaData.setAggSdkPlatform(platformList);
    }

    /**
     * Token errors use report params without an ad, scenes 0, and the slot id, or an empty string
     * when no slot is set.
     */
    private void reportTokenError(int msg, String platFormId, AdUnitInfo.ThirdAdUnitInfo unitInfo) {
        ReportParams params = ReportSourceProvider.withoutAd();

        String pId = Objects.isNull(platFormId) ? "" : platFormId;
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        if (unitInfo != null) {
            paramsMap.put("third_adunit_id", unitInfo.thirdAdUnitId);
        }
        paramsMap.put("scenes", "0");
        paramsMap.put("error_code", String.valueOf(msg));
        paramsMap.put("third_platform_id", pId);
        String brandType = AdPackageUtils.getBrandType(pId);
        paramsMap.put("brand_type", brandType);
        String slotId = adSlot == null ? "" : adSlot.getSlotId();
        AggReportEvent event = new AggReportEvent(paramsMap, slotId, params);
        event.report();
    }

    /**
     * An adCount of zero or less, or one not smaller than the list, launches the whole list at
     * once; otherwise only the first adCount ads are launched and the rest wait as fallbacks.
     * Example: five ads with adCount 2 launches ads 0 and 1.
     */
    public void startRequest(int adCount, @NonNull BaseAdInfoResp adInfoResp) {
        List<BaseAdInfo> originAdInfoList = adInfoResp.getList();
        List<BaseAdInfo> subList = null;
        aggAds = originAdInfoList;
        if (adCount > 0 && originAdInfoList.size() > adCount) {
            subList = originAdInfoList.subList(0, adCount);
        } else {
            subList = originAdInfoList;
        }
        requestAggAds(subList);
    }

    private void requestAggAds(List<BaseAdInfo> originAdInfoList) {
        // Both counters are set before the loop starts any fetch, so a listener that settles
        // synchronously already sees the full slot count.
        pendingCount.set(originAdInfoList.size());
        nextIndex.set(originAdInfoList.size());
        Logger2.info(TAG, "requestAggAds:" + originAdInfoList.size());
        for (BaseAdInfo curADInfo : originAdInfoList) {
            requestThirdPlatform(curADInfo);
        }
    }

    /**
     * Per-platform table entry; loadParam stays null until setAdSlot fills it and is replaced on
     * each later call.
     */
    public static class PlatformHolder {
        public AggPlatform platform;
        public AdUnitInfo.ThirdAdUnitInfo unitInfo;
        public AggAdLoadParam loadParam;
        public AggAdapterFactory.AdapterProvider adapterFactory;

        public PlatformHolder(AggPlatform platform, AdUnitInfo.ThirdAdUnitInfo unitInfo,
                                    AggAdapterFactory.AdapterProvider adapterFactory) {
            this.platform = platform;
            this.unitInfo = unitInfo;
            this.adapterFactory = adapterFactory;
        }
    }

    /**
     * Returns the thirdPlatformAppId entry of the unit's ext map, or null when the map or the key
     * is absent; unitInfo itself must be non-null.
     */
    public String getThirdAppId(AdUnitInfo.ThirdAdUnitInfo unitInfo) {
        Map<String, String> extMap = unitInfo.extMap;
        if (extMap != null && extMap.containsKey("thirdPlatformAppId")) {
            return extMap.get("thirdPlatformAppId");
        }
        return null;
    }

    /**
     * Each platform gets fresh load parameters copied from the slot with an ad count of 1,
     * matching one fetch per response ad. The slot is read inside the loop, so a null slot fails
     * as soon as the table has an entry.
     */
    public void setAdSlot(AdSlot adSlot) {
        this.adSlot = adSlot;
        for (Map.Entry<String, PlatformHolder> entry : platformAdapters.entrySet()) {
            String key = entry.getKey();
            PlatformHolder value = entry.getValue();
            AggAdLoadParam aggAdLoadParam = new AggAdLoadParam();
            aggAdLoadParam.setThirdPlatformId(key);
            aggAdLoadParam.setAdCount(1);
            aggAdLoadParam.setHeight(adSlot.getHeight());
            aggAdLoadParam.setWidth(adSlot.getWidth());
            aggAdLoadParam.setLoadType(adSlot.getLoadType());
            aggAdLoadParam.setOrientation(adSlot.getOrientation());
            aggAdLoadParam.setBackgroundColor(adSlot.getBackgroundColor());
            aggAdLoadParam.setPreCacheVideo(adSlot.isPreCacheVideo());
            aggAdLoadParam.setRewardAmount(adSlot.getRewardAmount());
            aggAdLoadParam.setRewardName(adSlot.getRewardName());
            aggAdLoadParam.setTimeOutMillis(adSlot.getTimeOutMillis());
            aggAdLoadParam.setRenderType(adSlot.getRenderType());
            aggAdLoadParam.setAdContext(adSlot.getAdContext());
            value.loadParam = aggAdLoadParam;
            Logger2.info(TAG, "set AggAdLoadParam for:" + key);
        }
    }

    /**
     * Sends nothing when curADInfo is null; error code and message are added only when present.
     */
    private void reportRequestStage(String stage, Integer errorCode, String errorMsg, BaseAdInfo curADInfo,
        AggAdResult adResult, AdUnitInfo.ThirdAdUnitInfo unitInfo) {
        LinkedHashMap<String, String> extInfo = new LinkedHashMap<>();
        if (unitInfo != null) {
            extInfo.put("third_adunit_id", unitInfo.thirdAdUnitId);
        }
        if (adResult != null) {
            String thirdRequestId = getThirdRequestId(adResult);
            extInfo.put("third_request_id", thirdRequestId);
        }
        if (curADInfo != null) {
            String foldState = FoldStatusUtil.getFoldStatus();
            extInfo.put("fold_status", foldState);
            extInfo.put("scenes", "1");

            extInfo.put("stage", stage);
            if (Objects.nonNull(errorCode)) {
                extInfo.put("error_code", String.valueOf(errorCode));
            }
            if (!TextUtils.isEmpty(errorMsg)) {
                extInfo.put("error_msg", errorMsg);
            }
            ReportParams params = ReportSourceProvider.fromAdInfo(curADInfo);
            new AggReportEvent(extInfo, curADInfo.getAdUnitId(), params).report();
        }
    }

    /**
     * Cost events use scenes 2 and carry the elapsed milliseconds as cost_time.
     */
    private void reportRequestCost(long curCost, BaseAdInfo curADInfo, AggAdResult adResult,
        AdUnitInfo.ThirdAdUnitInfo unitInfo) {
        LinkedHashMap<String, String> extInfo = new LinkedHashMap<>();
        if (unitInfo != null) {
            extInfo.put("third_adunit_id", unitInfo.thirdAdUnitId);
        }
        if (adResult != null) {
            String thirdRequestId = getThirdRequestId(adResult);
            extInfo.put("third_request_id", thirdRequestId);
        }
        if (curADInfo != null) {
            String foldState = FoldStatusUtil.getFoldStatus();
            extInfo.put("fold_status", foldState);
            extInfo.put("scenes", "2");
            extInfo.put("cost_time", String.valueOf(curCost));
            ReportParams params = ReportSourceProvider.fromAdInfo(curADInfo);
            new AggReportEvent(extInfo, curADInfo.getAdUnitId(), params).report();
        }
    }

    /**
     * Returns null when there is no express ad, an empty string when it holds no third-party ads,
     * otherwise the first one's request id.
     */
    private String getThirdRequestId(AggAdResult adResult) {
        AggAdBaseExpressAd aggAdBaseExpressAd = adResult.getAggAdBaseExpressAd();
        if (aggAdBaseExpressAd == null) {
            return null;
        }
        List<BaseExpressAd> thirdExpressAds = aggAdBaseExpressAd.getThirdExpressAds();
        if (CollectionUtils.isEmpty(thirdExpressAds)) {
            return "";
        }
        return thirdExpressAds.get(0).getRequestId();
    }

    public void setResultCallback(AggResultCallback callback) {
        resultCallback = callback;
    }

    /**
     * Lets every platform that has a request hook see the outgoing request; platforms without a
     * platform object or hook are skipped.
     */
    public void notifyRequest(BaseRequest baseRequest) {
        for (Map.Entry<String, PlatformHolder> entry : platformAdapters.entrySet()) {
            AggPlatform platform = entry.getValue().platform;
            if (platform == null) {
                continue;
            }
            AdRequestHook.Callback callback = platform.getRequestHook();
            if (callback == null) {
                continue;
            }
            callback.onRequest(baseRequest);
        }
    }

}
