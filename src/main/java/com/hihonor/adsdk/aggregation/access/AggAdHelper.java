/*
 * Reads aggregated third-party ad results out of ad responses and splits a response list into
 * aggregated and ordinary ads. Each BaseAdInfo may hold an AggAdResultWrap, which holds an
 * AggAdResult whose third-party express ads are filtered by a requested class. getAggAdResult
 * chains getFirstAggAd and getFirstAdInfo to pull one typed ad from a whole response.
 * containsThirdAggAd and getNonAggAdInfos scan the list using the isThridAggAd flag, and
 * reportEvent sends one tracking event for a sale scene.
 */
package com.hihonor.adsdk.aggregation.access;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.agg.bean.AggAdResult;
import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.bean.BaseAdInfoResp;
import com.hihonor.adsdk.base.net.resp.AdUnitInfo;
import com.hihonor.adsdk.base.report.track.event.ReportTask;
import com.hihonor.adsdk.base.report.track.event.param.ReportParams;
import com.hihonor.adsdk.base.report.track.source.ReportSourceProvider;
import com.hihonor.adsdk.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 用于解析聚合广告数据
 */
public class AggAdHelper {


    /**
     * Returns null when the ad has no wrap or the wrap has no result. Otherwise it returns
     * whatever getAdInfoResult gives: null when there are no third-party ads, or a possibly empty
     * list of those that are instances of clz.
     */
    public static <T> List<T> getAdInfoList(@NonNull BaseAdInfo baseAdInfo, Class<T> clz) {
        List<T> adInfoResult = null;
        com.hihonor.adsdk.base.agg.bean.AggAdResultWrap aggAdResultWrap =
                baseAdInfo.getAggAdResultWrap();
        if (aggAdResultWrap != null) {
            AggAdResult aggAdResult = aggAdResultWrap.getAggAdResult();
            if (aggAdResult != null) {
                adInfoResult = aggAdResult.getAdInfoResult(clz);
            }
        }
        return adInfoResult;
    }

    public static boolean hasThirdSdkUnits(AdUnitInfo adUnitInfo) {
        // True only for a non-null unit whose third-party unit collection is non-null and has at
        // least one entry.
        return adUnitInfo != null && adUnitInfo.thirdSdkPlatformUnits != null
                && !adUnitInfo.thirdSdkPlatformUnits.isEmpty();
    }

    public static <T> T getAggAdResult(
            BaseAdInfoResp baseAdInfoResp, Class<T> clz) {
        if (baseAdInfoResp == null) {
            return null;
        }
        BaseAdInfo baseAdInfo = getFirstAggAd(baseAdInfoResp);
        return baseAdInfo != null ? getFirstAdInfo(baseAdInfo, clz) : null;
    }

    /**
     * 获取列表开头首个带聚合结果的聚合广告，遇到非聚合广告即返回null
     */
    public static BaseAdInfo getFirstAggAd(@NonNull BaseAdInfoResp baseAdInfoResp) {
        // Only the leading run of aggregated ads is searched. For [aggregated without wrap,
        // aggregated with wrap, ordinary] the second entry is returned, but for [ordinary,
        // aggregated with wrap] the loop stops at once with null.
        for (BaseAdInfo mBaseAdInfo : baseAdInfoResp.getList()) {
            if (!mBaseAdInfo.isThridAggAd()) {
                return null;
            }
            com.hihonor.adsdk.base.agg.bean.AggAdResultWrap wrap = mBaseAdInfo.getAggAdResultWrap();
            if (wrap != null) {
                return mBaseAdInfo;
            }
        }
        return null;
    }

    public static <T> T getFirstAdInfo(@NonNull BaseAdInfo mBaseAdInfo, Class<T> clz) {
        com.hihonor.adsdk.base.agg.bean.AggAdResultWrap wrap =
                mBaseAdInfo.getAggAdResultWrap();
        if (wrap != null) {
            AggAdResult aggAdResult = wrap.getAggAdResult();
            if (aggAdResult != null) {
                List<T> adInfoResult = aggAdResult.getAdInfoResult(clz);
                if (adInfoResult != null && !adInfoResult.isEmpty()) {
                    // Only the first ad of type clz is used; when no ad matches, the filtered list
                    // is empty and the method falls through to null.
                    return adInfoResult.get(0);
                }
            }
        }
        return null;
    }

    public static boolean containsThirdAggAd(@NonNull BaseAdInfoResp baseAdInfoResp) {
        List<BaseAdInfo> baseAdInfos = baseAdInfoResp.getList();
        if (CollectionUtils.isEmpty( baseAdInfos)) {
            return false;
        }
        for (BaseAdInfo baseAdInfo : baseAdInfos) {
            if (baseAdInfo.isThridAggAd()) {
                return true;
            }
        }
        return false;
    }

    public static void reportEvent(String saleScene,
                                   String event2, LinkedHashMap<String, String> extMap) {
        ReportParams reportParams =
                ReportSourceProvider.getInstance().forScene(saleScene).build();
        new ReportTask(extMap, event2, reportParams).report();
    }

    public static List<BaseAdInfo> getNonAggAdInfos(@NonNull BaseAdInfoResp baseAdInfoResp) {
        List<BaseAdInfo> baseAdInfos = baseAdInfoResp.getList();
        List<BaseAdInfo> nonAggAds = new ArrayList<>();
        for (BaseAdInfo baseAdInfo : baseAdInfos) {
            // Keeps the response order and skips null entries. It returns a new list, which is
            // empty when every entry is aggregated.
            if (baseAdInfo != null && !baseAdInfo.isThridAggAd()) {
                nonAggAds.add(baseAdInfo);
            }
        }
        return nonAggAds;
    }
}
