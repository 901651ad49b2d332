/*
 * Works out which app launched this one and reports it as a referrer event. onActivityCreate reads
 * the activity's referrer. It first tries the private mReferrer field by reflection, then falls
 * back to Activity.getReferrer(). It stores the result as the SDK referrer only when it is
 * non-empty and differs from the activity's own package, and in that case reports with event type
 * 0. setVisitSource stores a caller-supplied source and reports with event type 1. Both values sit
 * in volatile fields of one process-wide instance, and the getters turn null into "".
 */
package com.hihonor.adsdk.base.referrer;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.hihonor.adsdk.base.analytics.report.event.ErrorEvent;
import com.hihonor.adsdk.base.analytics.report.event.ReferrerEvent;
import com.hihonor.adsdk.base.analytics.report.util.ReportUtils;
import com.hihonor.adsdk.common.log.HiAdLog;

import java.lang.reflect.Field;
import java.util.Objects;

/**
 * App start source
 *
 */
public final class AppStartSource {
    private static final String TAG = "AppStartSource";

    private static final String REFERRER_FIELD = "mReferrer";

    private static final String REFERRER_PACKAGE_NAME_KEY = "referrer_package_name";

    /**
     * Stored exactly as given, so setVisitSource can leave it null or empty.
     */
    private volatile String visitSource;

    /**
     * Written only through setSdkReferrer, which ignores empty input, so once set it is never
     * cleared.
     */
    private volatile String sdkReferrer;

    /**
     * Get singleton instance
     *
     * @return instance
     */
    public static AppStartSource getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Is update referrer
     *
     * @param referrer referrer
     * @param activityPkgName activityPkgName
     * @return is update referrer
     */
    public boolean shouldUpdateReferrer(String referrer, String activityPkgName) {
        if (TextUtils.isEmpty(referrer)) {
            HiAdLog.w(TAG, "referrer is empty.activityPkgName= " + activityPkgName + ", referrer= "
                    + referrer);
            return false;
        }
        // A launch from the app itself is not a referrer. With referrer "com.a" and package
        // "com.a" this returns false, which keeps any earlier external referrer.
        return !TextUtils.equals(referrer, activityPkgName);
    }

    /*
     * Set SDK referrer
     *
     * @param sdkVisitSrc SDK visit source
     */
    public void setSdkReferrer(String sdkVisitSrc) {
        HiAdLog.i(TAG, "set SDK referrer. sdkVisitSrc=" + sdkVisitSrc);
        if (TextUtils.isEmpty(sdkVisitSrc)) {
            HiAdLog.w(TAG, "set SDK referrer is empty.");
            return;
        }
        // Empty input returns above, so the previous referrer stays in place.
        this.sdkReferrer = sdkVisitSrc;
    }

    /**
     * Get referrer
     *
     * @return referrer
     */
    public String getSdkReferrer() {
        return sdkReferrer == null ? "" : sdkReferrer;
    }

    /**
     * Report visit source and SDK referrer
     *
     * @param networkType 0 when reported on activity create; 1 when the visit source is set
     */
    private void reportReferrer(int networkType) {
        HiAdLog.i(TAG, "Report referrer to HA");
        // The raw fields are passed, not the getters. A type 1 report therefore carries whatever
        // SDK referrer was last captured, and null if none was.
        new ReferrerEvent("", ReportUtils.getReportSource())
                .setVisitSource(visitSource)
                .setSdkReferrer(sdkReferrer)
                .setEventType(networkType)
                .report();
    }

    /**
     * OnActivityCreate
     *
     * @param activity activity being created
     */
    public void onActivityCreate(Activity activity) {
        if (Objects.isNull(activity)) {
            HiAdLog.w(TAG, "onActivityCreate#activity is null.");
            return;
        }
        String referrer = getActivityReferrer(activity);
        String activityPkgName = activity.getPackageName();
        HiAdLog.i(TAG, "onActivityCreate#referrer: " + referrer + ", activityPackage:" + activityPkgName);
        // Storing and reporting happen only when a new external referrer was found; otherwise both
        // fields are left untouched.
        if (shouldUpdateReferrer(referrer, activityPkgName)) {
            setSdkReferrer(referrer);
            reportReferrer(0);
        } else {
            HiAdLog.i(TAG, "onActivityCreate#isUpdateReferrer is false");
        }
    }

    /**
     * Set app visit source
     *
     * @param visitSource visit source
     */
    public void setVisitSource(String visitSource) {
        HiAdLog.d(TAG, "setVisitSource: " + visitSource);
        this.visitSource = visitSource;
        reportReferrer(1);
    }

    /**
     * Get app visit source
     *
     * @return app source
     */
    public String getVisitSource() {
        return visitSource == null ? "" : visitSource;
    }

    /**
     * Get the referrer of Activity
     *
     * @param activity activity
     * @return referrer
     */
    private String getActivityReferrer(Activity activity) {
        String referrer;
        try {
            // Any failure in the reflection, such as a missing field, refused access or a
            // non-String value, lands in the catch below.
            Field referrerField = Activity.class.getDeclaredField(REFERRER_FIELD);
            referrerField.setAccessible(true);
            referrer = (String) referrerField.get(activity);
            HiAdLog.i(TAG, "getActivityReferrer#Referrer:" + referrer);

            // An empty field is treated like a failed read and falls back to the public API.
            if (TextUtils.isEmpty(referrer)) {
                HiAdLog.i(TAG, "getActivityReferrer#Activity mReferrer is empty, call defaultReferrer");
                referrer = getDefaultReferrer(activity);
            }
        } catch (Throwable t) {
            String errMsg = "getActivityReferrer#Get activity referrer error. info:"
                    + t.getClass().getSimpleName();
            // Code 30153 marks a failure in this reflective path, and 30154 marks one in
            // getDefaultReferrer. The caller still gets the fallback value.
            new ErrorEvent("", ReportUtils.getReportSource(), 30153,
                    errMsg).report();
            HiAdLog.e(TAG, errMsg);
            referrer = getDefaultReferrer(activity);
        }

        return referrer;
    }

    /**
     * Get activity start referrer from the referrer URI
     *
     * @param activity activity being created
     * @return referrer's package name
     */
    private String getDefaultReferrer(Activity activity) {
        String result = "";
        try {
            Uri uri = activity.getReferrer();
            if (uri == null) {
                HiAdLog.i(TAG, "getDefaultReferrer#No referrer URI found.");
                return result;
            }

            result = uri.getQueryParameter(REFERRER_PACKAGE_NAME_KEY);
            if (TextUtils.isEmpty(result)) {
                result = uri.getHost();
            }
            if (TextUtils.isEmpty(result)) {
                HiAdLog.i(TAG, "getDefaultReferrer#No referrer package name found.");
                // Both a null and an empty lookup end here, so this method never returns null.
                return "";
            }

            HiAdLog.d(TAG, "getDefaultReferrer#Referrer Package Name: " + result);
        } catch (Throwable t) {
            String errMsg = "getDefaultReferrer#Get activity default referrer error. info:"
                    + t.getClass().getSimpleName();
            new ErrorEvent("", ReportUtils.getReportSource(), 30154,
                    errMsg).report();
            HiAdLog.e(TAG, errMsg);
            // Errors are reported and then swallowed; "" makes shouldUpdateReferrer return false.
            return "";
        }
        return result;
    }

    /**
     * Instances come only from SingletonHolder.
     */
    private AppStartSource() {
    }

    /**
     * SingletonHolder
     */
    public static class SingletonHolder {
        /**
         * The JVM initialises this holder class once, on first use, so every caller of getInstance
         * shares this one object and its fields.
         */
        private static final AppStartSource INSTANCE = new AppStartSource();

        private SingletonHolder() {
        }

        /**
         * Get instance
         *
         * @return instance
         */
        public static AppStartSource getInstance() {
            return INSTANCE;
        }
    }
}
