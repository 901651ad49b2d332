/*
 * Builds a URL target from material data, deriving an auto-open flag and an extra token from the
 * jump URL. It reports type 1, the same number as PackageHandler.
 */
package com.ixtavio.mobad.cmn.func.adhandler.target;

import android.text.TextUtils;

import com.ixtavio.mobad.cmn.func.util.UrlUtils;
import com.ixtavio.mobad.model.data.MaterialData;

/**
 * Handler for URL ad actions.
 */
public class UrlHandler implements HandlerTarget {

    public static UrlHandler create(MaterialData materialData, String requestId) {
        String token = materialData.getJumpUrl();
        String extraToken = null;
        boolean autoOpen = true;
        // An empty jump URL leaves autoOpen true and extraToken null. Otherwise any occurrence of
        // the substring atd=false turns autoOpen off (for example, a URL ending in ?atd=false
        // gives false), and tk_ext is read as a query parameter.
        if (!TextUtils.isEmpty(token)) {
            autoOpen = !token.contains("atd=false");
            extraToken = UrlUtils.getQueryParameter(token, "tk_ext");
        }
        // The jump URL itself is not stored: appName receives the package name and token receives
        // the click URL.
        return new UrlHandler(materialData.getPackageName(), materialData.getTargetUrl(), materialData.getClickUrl(),
                materialData.getProductId(), materialData.getTitle(),
                requestId, autoOpen, extraToken);
    }

    public final String appName;
    public final String url;
    public final String token;
    public final String productId;
    public final String title;
    public final String reqId;
    public final boolean autoOpen;
    public final String extraToken;

    public UrlHandler(String appName, String url, String token,
            String productId, String title, String reqId,
            boolean autoOpen, String extraToken) {
        this.appName = appName;
        this.url = url;
        this.token = token;
        this.productId = productId;
        this.title = title;
        this.reqId = reqId;
        this.autoOpen = autoOpen;
        this.extraToken = extraToken;
    }

    @Override
    public int getType() {
        return 1;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(this.appName);
    }
}
