/*
 * Captures an app-download target from material data: name, package, version and download URL,
 * together with a request ID and the caller's listener. It reports type 7. The constructor accepts
 * the four app fields only as a set. They are copied when the data exists and both name and
 * package are non-empty; otherwise all four are null.
 */
package com.ixtavio.mobad.cmn.func.adhandler.target;

import android.text.TextUtils;

import com.ixtavio.mobad.cmn.func.adhandler.AdHandler;
import com.ixtavio.mobad.model.data.AppDownloadData;
import com.ixtavio.mobad.model.data.MaterialData;

/**
 * Handler for app download ad actions.
 */
public class AppDownloadHandler implements HandlerTarget {

    public static AppDownloadHandler create(MaterialData materialData, AdHandler.ActionListener callback) {
        AppDownloadData appDownloadData = materialData.getAppDownloadData();
        // The material's biz trace ID becomes reqId.
        return new AppDownloadHandler(appDownloadData, materialData.getBizTraceId(), callback);
    }

    public final String appName;
    public final String packageName;
    public final String versionName;
    public final String downloadUrl;
    public final String reqId;
    public final AdHandler.ActionListener downloadCallback;

    public AppDownloadHandler(AppDownloadData appDownloadData, String requestId, AdHandler.ActionListener downloadCallback) {
        String downloadUrl1;
        String packageName1;
        String appName1;
        String versionName1;
        this.downloadCallback = downloadCallback;

        if (appDownloadData != null && !TextUtils.isEmpty(appDownloadData.getAppName()) && !TextUtils.isEmpty(appDownloadData.getPackageName())) {
            appName1 = appDownloadData.getAppName();
            packageName1 = appDownloadData.getPackageName();
            versionName1 = appDownloadData.getVersionName();
            downloadUrl1 = appDownloadData.getDownloadUrl();
        } else {
            packageName1 = null;
            appName1 = null;
            versionName1 = null;
            downloadUrl1 = null;
        }
        appName = appName1;
        packageName = packageName1;
        versionName = versionName1;
        downloadUrl = downloadUrl1;
        // reqId and downloadCallback are kept even when the four app fields fall back to null.
        this.reqId = requestId;
    }

    @Override
    public int getType() {
        return 7;
    }

    public boolean isValid() {
        // Returns true exactly when the constructor took the copy branch. versionName and
        // downloadUrl may still be empty in that case.
        return !TextUtils.isEmpty(appName) && !TextUtils.isEmpty(packageName);
    }
}
