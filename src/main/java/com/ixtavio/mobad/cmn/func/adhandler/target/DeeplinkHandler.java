/*
 * Resolves a deeplink for an ad and opens it, first through MspClient and then, if that fails,
 * through DeeplinkLauncher, reporting a result code to a ResultCallback. The three subclasses
 * differ only in the type number they report (9, 5 and 11), which appears in every HandleResult
 * and log line. The constructor fixes the URL and tokens, while requestId starts as a fresh ID
 * that the MSP call may replace. handleDeeplink is the entry point and runs executeDeeplink2
 * before the local fallback.
 */
package com.ixtavio.mobad.cmn.func.adhandler.target;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.cmn.an.log.LogUtil;
import com.ixtavio.cmn.msp.MspClient;
import com.ixtavio.cmn.utils.IdUtils;
import com.ixtavio.mobad.AdContext;
import com.ixtavio.mobad.cmn.func.adhandler.AdHandler;
import com.ixtavio.mobad.cmn.func.adhandler.HandleParams;
import com.ixtavio.mobad.cmn.func.util.DeeplinkLauncher;
import com.ixtavio.mobad.cmn.func.util.ReportDispatcher;
import com.ixtavio.mobad.cmn.utils.MapUtils;
import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.data.MaterialData;
import com.ixtavio.mobad.model.utils.ModelUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Handler for deeplink ad actions.
 */
public abstract class DeeplinkHandler implements HandlerTarget {

    public static class LocalDeeplinkHandler  extends DeeplinkHandler {

        public LocalDeeplinkHandler(AdItemData adItemData, MaterialData materialData, Map<String, String> map) {
            super(adItemData, materialData, map);
        }

        @Override
        public int getType() {
            return 9;
        }
    }

    public static class MspDeeplinkHandler  extends DeeplinkHandler {

        public MspDeeplinkHandler(AdItemData adItemData, MaterialData materialData, Map<String, String> map) {
            super(adItemData, materialData, map);
        }
        @Override
        public int getType() {
            return 5;
        }
    }

    public static class SystemDeeplinkHandler extends DeeplinkHandler {

        public SystemDeeplinkHandler(AdItemData adItemData, MaterialData materialData, Map<String, String> map) {
            super(adItemData, materialData, map);
        }

        @Override
        public int getType() {
            return 11;
        }
    }

    /**
     * create builds MspDeeplinkHandler (type 5), createMspHandler builds LocalDeeplinkHandler
     * (type 9) and createSystemHandler builds SystemDeeplinkHandler (type 11).
     */
    public static MspDeeplinkHandler create(AdItemData adItemData, MaterialData materialData, Map<String, String> map) {
        return new MspDeeplinkHandler(adItemData, materialData, map);
    }

    public static LocalDeeplinkHandler createMspHandler(AdItemData adItemData, MaterialData materialData, Map<String, String> map) {
        return new LocalDeeplinkHandler(adItemData, materialData, map);
    }

    public static SystemDeeplinkHandler createSystemHandler(AdItemData adItemData, MaterialData materialData, Map<String, String> map) {
        return new SystemDeeplinkHandler(adItemData, materialData, map);
    }

    public final String deeplinkUrl;
    public final String token;
    public final String tokenInfo;

    /**
     * Not final, because executeDeeplink2 overwrites it in the tokenInfo branch.
     */
    public String requestId;
    /**
     * Set to true only when a productId entry in the extras yields a non-empty product deeplink.
     */
    public boolean hasProduct = false;

    public DeeplinkHandler(AdItemData adItemData, MaterialData materialData, Map<String, String> map) {
        // A productId key in the extras takes precedence over the material's own deeplink even
        // when the product lookup returns empty. In that case hasDeeplinkUrl is false and
        // handleDeeplink reports -1.
        boolean hasProductId = MapUtils.contains(map, "productId");
        if (hasProductId) {
            deeplinkUrl = ModelUtils.getProductDeeplinkUrl(adItemData, MapUtils.get(map, "productId"));
            if (!TextUtils.isEmpty(deeplinkUrl)) {
                hasProduct = true;
            }
        } else {
            deeplinkUrl = materialData != null ? materialData.getDeeplinkUrl() : "";
        }
        // A null material gives empty strings rather than nulls, so later isEmpty checks and map
        // entries see empty values.
        token = materialData != null ? materialData.getDeeplinkToken() : "";
        tokenInfo = materialData != null ? materialData.getTokenInfo() : "";
        // Each instance gets its own ID, which is sent as dpRequestId on the token path.
        requestId = IdUtils.newId();
    }

    /**
     * Checks if this handler has a deeplink URL
     */
    public boolean hasDeeplinkUrl() {
        return !TextUtils.isEmpty(deeplinkUrl);
    }

    /**
     * Opens the deeplink through the MSP service and reports the result.
     */
    public boolean executeDeeplink2(AdContext adContext, AdItemData adItem, MaterialData materialData, String clickTraceId) {
        // Proceeds only when MspClient supports tokenInfo or no token is present. Otherwise it
        // returns false without sending a report.
        boolean tokenInfoSupported = MspClient.isDeeplinkSupported(tokenInfo);
        boolean canExecute = tokenInfoSupported || TextUtils.isEmpty(token);
        if (!canExecute) {
            return false;
        } else {
            Context context = adContext != null ? adContext.getContext() : null;
            String materialId = adItem != null ? adItem.getAdId() : "";
            String bizTraceId = (adItem != null ? adItem.getRequestId() : "");
            String appPackageName = materialData != null ? materialData.getPackageName() : "";
            HashMap<String, String> map = new HashMap<>();
            boolean result = false;
            try {
                MapUtils.put(map, "dpUrl", deeplinkUrl);
                MapUtils.put(map, "dpToken", token);
                MapUtils.put(map, "tokenInfo", tokenInfo);
                MapUtils.put(map, "reqId", bizTraceId);
                MapUtils.put(map, "clickTraceId", clickTraceId);
                // When tokenInfo is empty and token is set, the token path adds the package and
                // this.requestId. When both are empty, no MSP call runs, result stays false, and
                // the report still goes out with dpResult false.
                if (TextUtils.isEmpty(tokenInfo)) {
                    if (!TextUtils.isEmpty(token)) {
                        MapUtils.put(map, "appPackageName", appPackageName);
                        MapUtils.put(map, "dpRequestId", this.requestId);
                        result = MspClient.getInstance().openDeeplinkByToken(context, map);
                    }
                } else {
                    result = MspClient.getInstance().openDeeplinkByTokenInfo(context, map);
                    // Replaces the generated ID with whatever the map's dpRequestId entry holds
                    // after the call.
                    this.requestId = MapUtils.get(map, "dpRequestId");
                }
                // Skipped if an earlier step throws, so the report then has no dpResult entry.
                MapUtils.put(map, "dpResult", String.valueOf(result));
            } catch (Exception e) {
                LogUtil.error("AdHandler_DeeplinkData", "executeDeeplink() fail", e);
            }
            // Sent once for every call that passed the gate, whether the open succeeded, failed or
            // threw.
            ReportDispatcher.reportDeeplink(adContext, materialId, bizTraceId, map);
            return result;
        }
    }

    public void handleDeeplink(AdContext adContext, HandleParams params, AdHandler.ResultCallback callback) {
        try {
            if(hasDeeplinkUrl()) {
                // MSP is tried first, and the local launch runs only when MSP returns false. The
                // callback gets 1 on either success, -3 when both attempts fail, and -1 when there
                // is no URL.
                boolean isSuccessWithMsp = executeDeeplink2(adContext, params.adItemData, params.materialData, params.getClickTraceId());
                if (isSuccessWithMsp) {
                    notifyResult(callback, 1);
                    LogUtil.debug("AdHandler_DeeplinkData", "handleDeepLink ", "type = ", getType(), " open deeplink by msp success. deepLinkUrl=", deeplinkUrl);
                } else {
                    boolean isSuccessLocal = tryOpenApp(adContext, deeplinkUrl, params.getClickTraceId());
                    if (isSuccessLocal) {
                        notifyResult(callback, 1);
                        LogUtil.debug("AdHandler_DeeplinkData", "handleDeepLink ", "type = ", getType(), " open deeplink local success. deepLinkUrl=", deeplinkUrl);
                    } else {
                        notifyResult(callback, -3);
                        LogUtil.debug("AdHandler_DeeplinkData", "handleDeepLink ", "type = ", getType(), " fail because jump result is false. deepLinkUrl=", deeplinkUrl);
                    }
                }
            } else {
                notifyResult(callback, -1);
                LogUtil.debug("AdHandler_DeeplinkData", "handleDeepLink ", "type = ", getType(), " open deeplink fail.open homepage. deepLinkUrl=", deeplinkUrl);
            }
        } catch (Exception e) {
            // Any exception, including one from a null params or adContext, is logged and
            // swallowed, so the callback may receive no result.
            LogUtil.warn("AdHandler_DeeplinkData", "handle() failed, deeplinkUrl=" + deeplinkUrl, e);
        }
    }

    @Override
    public abstract int getType();

    /**
     * Wraps the subclass's type number with the code. A null callback is ignored.
     */
    private void notifyResult(AdHandler.ResultCallback callback, int resultCode) {
        if (callback != null) {
            callback.onResult(new AdHandler.HandleResult(getType(), resultCode));
        }
    }

    private boolean tryOpenApp(AdContext adContext, String uri, String referer) {
        // Requires a non-null adContext and context here, unlike executeDeeplink2. The launch uses
        // the application context and a referer built from the launch info and the click trace ID.
        Context context = adContext.getContext().getApplicationContext();
        String refer = DeeplinkLauncher.buildReferer(adContext.getLaunchInfo(), referer);
        boolean ret = DeeplinkLauncher.openDeeplink(context, uri, refer);
        return ret;
    }
}
