/*
 * Holds a download target made of app name, package and URL, and reports type 8.
 */
package com.ixtavio.mobad.cmn.func.adhandler.target;

import android.text.TextUtils;

import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.data.MaterialData;

/**
 * Handler for download ad actions.
 */
public class DownloadHandler implements HandlerTarget {

    public static DownloadHandler create(AdItemData adItem, MaterialData materialData) {
        // The download URL comes from the ad item's extra info, while name and package come from
        // the material. Both arguments must be non-null.
        String downLoadUrl = adItem.getExtraInfo();
        String appName = materialData.getDownloadAppName();
        String pkgName = materialData.getDownloadPackageName();
        return new DownloadHandler(appName, pkgName, downLoadUrl);
    }

    public final String downloadUrl;
    public final String appName;
    public final String packageName;

    public DownloadHandler(String appName, String pkgName, String downLoadUrl) {
        this.appName = appName;
        this.packageName = pkgName;
        this.downloadUrl = downLoadUrl;
    }

    @Override
    public int getType() {
        return 8;
    }

    public boolean isValid() {
        // The package name is not checked; only the URL and the app name must be non-empty.
        return !TextUtils.isEmpty(downloadUrl) && !TextUtils.isEmpty(appName);
    }
}
