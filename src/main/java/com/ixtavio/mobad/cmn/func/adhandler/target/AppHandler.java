/*
 * Holds a target built from an ad item and its material and reports type 14. Only a non-empty
 * deeplink URL makes it valid.
 */
package com.ixtavio.mobad.cmn.func.adhandler.target;

import android.text.TextUtils;

import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.data.MaterialData;

/**
 * Handler for deep link ad actions.
 */
public class AppHandler implements HandlerTarget {

    public static AppHandler create(AdItemData adItemData, MaterialData materialData) {
        return new AppHandler(adItemData, materialData);
    }

    public final String appId;
    public final String url;
    public final String reqId;
    public final String appToken;

    /**
     * Both arguments are dereferenced, so neither may be null.
     */
    private AppHandler(AdItemData adItemData, MaterialData materialData) {
        this.appId = adItemData.getAppId();
        // appToken holds the item's app name, and reqId below holds the material's click URL.
        this.appToken = adItemData.getAppName();
        this.url = materialData.getDeeplinkUrl();
        this.reqId = materialData.getClickUrl();
    }

    @Override
    public int getType() {
        return 14;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(url);
    }
}
