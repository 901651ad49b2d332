/*
 * Holds the analytics settings (app key, endpoint URLs, domains, identifiers, batching limits and
 * feature flags) behind getters and a few setters. Device ID, OAID, package name and app version
 * are fetched on first read from helper classes and cached in their fields. The report interval
 * returned to callers includes a random offset, which is computed once in the constructor. Many
 * fields keep their initial values because they have no setter here.
 */
package com.hihonor.hianalytics.hnha;

import android.text.TextUtils;

import com.hihonor.hianalytics.util.PreferencesUtils;
import com.hihonor.hianalytics.util.RandomUtils;
import com.hihonor.hianalytics.util.SystemUtils;

public class AnalyticsConfig {
    private String appKey;

    /**
     * Starts as an empty array rather than null, so getIgnoredEvents always has an array to clone.
     */
    private String[] ignoredEvents = new String[0];

    private String oaid;

    private String userId;

    private String reportUrl;

    private int batchSize = 5;

    private boolean autoReport = true;

    private boolean collectEnabled;

    private String region;

    private String eventUrl;

    private int maxCacheCount = 30;

    private int failCount = 0;

    private int uploadStatus = -1;

    private String configUrl;

    /**
     * Base report interval of 14400, with no setter shown; getReportInterval adds randomOffset on
     * top of it.
     */
    private int reportInterval = 4 * 60 * 60;

    private boolean logEnabled = false;

    private String backupDomain;

    private String domain;

    private String appId;

    private String sessionId;

    private int maxEventCount = 5;

    private String packageName;

    /**
     * Set only by computeRandomOffset and stays fixed until that method runs again.
     */
    private int randomOffset = 0;

    private boolean compressEnabled = false;

    private String deviceId;

    private String appVersion;

    private boolean wifiOnly = false;

    private int priority = -1;

    private boolean crashEnabled;

    private boolean eventEnabled = false;

    private boolean sessionEnabled = false;

    private boolean initialized = false;

    /**
     * Field initializers run before this body, so the offset is chosen from the default interval
     * of 14400.
     */
    public AnalyticsConfig() {
        this.computeRandomOffset();
    }

    public boolean getEventEnabled() {
        return this.eventEnabled;
    }

    public boolean getCollectEnabled() {
        return this.collectEnabled;
    }

    public boolean getCrashEnabled() {
        return this.crashEnabled;
    }

    public boolean getSessionEnabled() {
        return this.sessionEnabled;
    }

    public boolean getAutoReport() {
        return this.autoReport;
    }

    public boolean getInitialized() {
        return this.initialized;
    }

    public int getBatchSize() {
        return this.batchSize;
    }

    public int getMaxCacheCount() {
        return this.maxCacheCount;
    }

    /**
     * With the default interval of 14400 and an offset of, say, 700, callers get 14700. The value
     * stays the same on every call until computeRandomOffset is called again.
     */
    public int getReportInterval() {
        return this.reportInterval + this.randomOffset;
    }

    // Picks a random jitter for the report interval; longer intervals get a wider range.
    public void computeRandomOffset() {
        if (this.reportInterval <= 60) {
            this.randomOffset = RandomUtils.nextInt(0, 30);
        } else if (this.reportInterval <= 300) {
            this.randomOffset = RandomUtils.nextInt(0, 60);
        } else if (this.reportInterval <= 1800) {
            this.randomOffset = RandomUtils.nextInt(0, 300);
        } else if (this.reportInterval <= 3600) {
            this.randomOffset = RandomUtils.nextInt(0, 600);
        } else if (this.reportInterval <= 7200) {
            this.randomOffset = RandomUtils.nextInt(0, 900);
        } else if (this.reportInterval <= 14400) {
            // The default 14400 lands here because the bound is inclusive, so its offset comes
            // from the range between 0 and 1200.
            this.randomOffset = RandomUtils.nextInt(0, 1200);
        } else {
            this.randomOffset = RandomUtils.nextInt(0, 1800);
        }
    }

    /**
     * Caches the helper's result only when the field is empty. If the helper returns an empty
     * value, it is asked again on the next call.
     */
    public String getDeviceId() {
        if (TextUtils.isEmpty(this.deviceId)) {
            this.deviceId = DeviceInfoUtils.getDeviceId();
        }
        return this.deviceId;
    }

    /**
     * Uses the same lazy fetch and cache as getDeviceId. An empty result is not kept, so the
     * lookup repeats on later calls.
     */
    public String getOaid() {
        if (TextUtils.isEmpty(this.oaid)) {
            this.oaid = DeviceInfoUtils.getOaid();

        }
        return this.oaid;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getRegion() {
        return this.region;
    }

    /**
     * Falls back to the package name without storing it in appId. A later non-empty appId
     * therefore takes over.
     */
    public String getAppId() {
        if (TextUtils.isEmpty(this.appId)) {
            return getPackageName();
        }
        return this.appId;
    }

    public String getAppKey() {
        return this.appKey;
    }

    /**
     * The package name is read once from SystemUtils and then served from the field.
     */
    public String getPackageName() {
        if (TextUtils.isEmpty(this.packageName)) {
            this.packageName = SystemUtils.getPackageName();
        }
        return this.packageName;
    }

    /**
     * Reads "app_ver" from the "global_v2" preferences with an empty default. An empty value is
     * looked up again on each call until a version is stored.
     */
    public String getAppVersion() {
        if (TextUtils.isEmpty(this.appVersion)) {
            this.appVersion = PreferencesUtils.getString("global_v2", "app_ver", "");
        }
        return this.appVersion;
    }

    public String getEventUrl() {
        return this.eventUrl;
    }

    public boolean getCompressEnabled() {
        return this.compressEnabled;
    }

    public boolean getLogEnabled() {
        return this.logEnabled;
    }

    /**
     * Returns a copy, so callers cannot change the stored list through the returned array.
     */
    public String[] getIgnoredEvents() {
        return this.ignoredEvents.clone();
    }

    public int getMaxEventCount() {
        return this.maxEventCount;
    }

    public int getFailCount() {
        return this.failCount;
    }

    public boolean getWifiOnly() {
        return this.wifiOnly;
    }

    public int getPriority() {
        return this.priority;
    }

    public String getReportUrl() {
        return this.reportUrl;
    }

    public String getConfigUrl() {
        return this.configUrl;
    }

    public String getBackupDomain() {
        return this.backupDomain;
    }

    public String getDomain() {
        return this.domain;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public void setConfigUrl(String configUrl) {
        this.configUrl = configUrl;
    }

    public void setEventUrl(String eventUrl) {
        this.eventUrl = eventUrl;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    /**
     * A null argument is ignored and the previous list is kept. Otherwise a copy is stored, so
     * later changes to the caller's array do not reach this config.
     */
    public void setIgnoredEvents(String[] ignoredEvents) {
        if (ignoredEvents != null) {
            this.ignoredEvents = ignoredEvents.clone();
        }
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setCollectEnabled(boolean collectEnabled) {
        this.collectEnabled = collectEnabled;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setBackupDomain(String backupDomain) {
        this.backupDomain = backupDomain;
    }
}
