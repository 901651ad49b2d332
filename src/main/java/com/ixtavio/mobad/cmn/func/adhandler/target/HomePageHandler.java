/*
 * Opens an app's home page through MspClient and reports the outcome, using the package name and
 * token info captured from material data at construction. executeHomePage does nothing and returns
 * false unless MspClient supports the token. Otherwise it calls openHomePage and then builds and
 * sends a report with timing and result fields. The base class reports type 4 and
 * HomePageMspHandler reports type 10; otherwise they behave the same.
 */
package com.ixtavio.mobad.cmn.func.adhandler.target;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.cmn.an.log.LogUtil;
import com.ixtavio.cmn.msp.MspClient;
import com.ixtavio.cmn.utils.IdUtils;
import com.ixtavio.mobad.AdContext;
import com.ixtavio.mobad.cmn.func.util.ReportDispatcher;
import com.ixtavio.mobad.cmn.func.util.request.CacheStatsCounter;
import com.ixtavio.mobad.cmn.utils.MapUtils;
import com.ixtavio.mobad.common.api.data.CommonResultData;
import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.data.MaterialData;

import java.util.HashMap;

public class HomePageHandler implements HandlerTarget {

    public static class HomePageMspHandler extends HomePageHandler {

        public HomePageMspHandler(MaterialData materialData) {
            super(materialData);
        }

        @Override
        public int getType() {
            return 10;
        }
    }

    public static HomePageHandler create(MaterialData materialData) {
        return new HomePageHandler(materialData);
    }

    public static HomePageMspHandler createMspHandler(MaterialData materialData) {
        return new HomePageMspHandler(materialData);
    }

    public final String pkgName;
    public final String ahpToken;
    /**
     * Generated once per instance and sent in every report as ahpRequestId.
     */
    public final String requestId;

    public HomePageHandler(MaterialData materialData) {
        // A null material gives empty strings, not nulls.
        this.pkgName = materialData != null ? materialData.getPackageName() : "";
        this.ahpToken = materialData != null ? materialData.getTokenInfo() : "";
        this.requestId = IdUtils.newId();
    }

    /**
     * Checks if this handler has valid package name
     */
    public boolean hasPkgName() {
        // executeHomePage does not call this, so callers that need a package must check it first.
        return !TextUtils.isEmpty(pkgName);
    }

    /**
     * Executes the MSP homepage operation.
     * Performs the MSP call and statistics reporting.
     *
     * @param adContext          The ad context
     * @param adItemData         The ad item data
     * @param targetMaterialData The material data
     * @param traceId            The click trace ID
     * @return whether the homepage was opened
     */
    public boolean executeHomePage(AdContext adContext, AdItemData adItemData, MaterialData targetMaterialData, String traceId) {
        // Taken before the MSP call, so rt covers the whole open attempt in milliseconds.
        long startTime = System.currentTimeMillis();
        CommonResultData openResultDatalocal = null;
        boolean result = false;

        if (MspClient.isHomePageSupported(ahpToken)) {
            final String materialId = adItemData != null ? adItemData.getAdId() : "";

            try {
                final Context context = adContext != null ? adContext.getContext() : null;
                final String bizTraceId = adItemData != null ? adItemData.getRequestId() : "";
                HashMap<String, String> map = new HashMap<>();
                MapUtils.put(map, "appPackageName", pkgName);
                MapUtils.put(map, "ahpToken", ahpToken);
                // targetMaterialData is dereferenced inside the try, so a null value is caught and
                // ends as a failed result.
                MapUtils.put(map, "bizTraceId", targetMaterialData.getBizTraceId());
                MapUtils.put(map, "reqId", bizTraceId);
                MapUtils.put(map, "clickTraceId", traceId);
                openResultDatalocal = MspClient.getInstance().openHomePage(context, map);
                // A null result object counts as a failure.
                result = openResultDatalocal != null && openResultDatalocal.success;
            } catch (Exception e) {
                LogUtil.warn("AdHandler_HomePageData", "executeHomePageByMsp() fail", e);
            }
            // A separate map for the report, built after the try so the report is sent even when
            // the open threw.
            HashMap<String, String> map = new HashMap<>();
            MapUtils.put(map, "pkgName", pkgName);
            CacheStatsCounter.appendStats(adItemData != null ? adItemData.getPlacementId() : "", map);
            MapUtils.put(map, "rt", String.valueOf(System.currentTimeMillis() - startTime));
            MapUtils.put(map, "ret", result ? "1" : "2");
            if (!result) {
                // For example, if openHomePage returns null, the report has ret 2, rsCode -1 and
                // an empty rsMsg. A successful open leaves out both rsCode and rsMsg.
                MapUtils.put(map, "rsCode", String.valueOf(openResultDatalocal != null ? openResultDatalocal.code : -1));
                MapUtils.put(map, "rsMsg", String.valueOf(openResultDatalocal != null ? openResultDatalocal.message : ""));
            }
            MapUtils.put(map, "tokenInfo", ahpToken);
            MapUtils.put(map, "ahpRequestId", requestId);
            MapUtils.put(map, "clickTraceId", traceId);
            // The report is keyed by placement ID, while the MSP request carried the item's
            // request ID as reqId.
            ReportDispatcher.reportHomePage(adContext, materialId, adItemData != null ? adItemData.getPlacementId() : "", map);
        }

        return result;
    }

    @Override
    public int getType() {
        return 4;
    }
}
