/*
 * Holds a tracking target with the app ID and name from the ad item and two URLs from the
 * material, and reports type 6.
 */
package com.ixtavio.mobad.cmn.func.adhandler.target;

import android.text.TextUtils;

import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.data.MaterialData;

/**
 * Handler for track ad actions.
 */
public class TrackHandler implements HandlerTarget {

    /**
     * Both arguments must be non-null.
     */
    public static TrackHandler create(AdItemData adItemData, MaterialData materialData) {
        String appId = adItemData.getAppId();
        String appName = adItemData.getAppName();
        // trackUrl is the material's deeplink URL, and clickUrl is its click URL.
        String trackUrl = materialData.getDeeplinkUrl();
        String clickUrl = materialData.getClickUrl();
        return new TrackHandler(appId, appName, trackUrl, clickUrl);
    }

    public final String appId;
    public final String trackUrl;
    public final String clickUrl;
    public final String appName;

    public TrackHandler(String appId, String appName, String trackUrl, String clickUrl) {
        this.appId = appId;
        this.appName = appName;
        this.trackUrl = trackUrl;
        this.clickUrl = clickUrl;
    }

    @Override
    public int getType() {
        return 6;
    }

    public boolean isValid() {
        // Only trackUrl is checked; the app fields and clickUrl may be empty.
        return !TextUtils.isEmpty(trackUrl);
    }
}
