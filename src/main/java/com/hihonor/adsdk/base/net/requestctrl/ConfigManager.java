/*
 * Fetches a remote SDK configuration through ApiRepository and keeps it both in memory and in a
 * SharedPrefHelper store named after the app key, then hands out its request-control strategy.
 * loadConfig fills cachedConfig and lastRequestTime from storage when needed, and isTimeInvalid
 * compares elapsed wall-clock time with the config's expire minutes. refresh and requestConfig
 * consult shouldRequest before calling the network, and the success callback passes the response
 * to saveConfig, which updates memory and storage. All state lives in the single instance held by
 * InstanceHolder.
 */
package com.hihonor.adsdk.base.net.requestctrl;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.callback.RequestCallback;
import com.hihonor.adsdk.base.repository.ApiRepository;
import com.hihonor.adsdk.base.net.NetworkUtil;
import com.hihonor.adsdk.base.net.resp.ConfigResp;
import com.hihonor.adsdk.base.referrer.AppInfoUtil;
import com.hihonor.adsdk.base.referrer.TrackJsonUtil;
import com.hihonor.adsdk.base.referrer.SdkConfig;
import com.hihonor.adsdk.common.util.SharedPrefHelper;
import com.hihonor.adsdk.common.log.Logger2;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 接口请求配置
 *
 */
public final class ConfigManager {

    private static final String LOG_TAG = "RequestConfig";

    /**
     * Prefix for the preference store name; getAppKey() is appended, so each app key reads and
     * writes its own store.
     */
    private static final String CACHE_PREFIX = "honor_ad_config_";

    private static final String KEY_REQUEST_TIME = "sdk_config_request_time";

    private static final String KEY_CONFIG_INFO = "sdk_config_info";

    private static final String KEY_APP_ID = "sdk_config_app_id";

    private static final int STATE_IDLE = 0;

    private static final int STATE_LOADING = 1;

    private static final int STATE_SUCCESS = 2;

    private static final int STATE_FAILED = 3;

    /**
     * Only STATE_LOADING is tested: it turns away a second requestConfig while one is pending, and
     * the callbacks move it to STATE_SUCCESS or STATE_FAILED, both of which allow a new request.
     */
    private final AtomicInteger loadState = new AtomicInteger(STATE_IDLE);

    /**
     * Null until loadConfig finds stored JSON or saveConfig receives a response.
     */
    private volatile ConfigResp cachedConfig;

    /**
     * Wall-clock millis of the last successful fetch, persisted under KEY_REQUEST_TIME; with 0 the
     * gap to now exceeds any positive expire, so the config counts as expired.
     */
    private volatile long lastRequestTime = 0;

    private ConfigManager() {
    }

    private String getCacheName() {
        return CACHE_PREFIX + getAppKey();
    }

    /**
     * Double-checked lazy read: stored JSON is parsed under the class lock only while cachedConfig
     * is null, so with nothing stored, storage is read again on every call until a config exists.
     */
    private ConfigResp loadConfig() {
        if (cachedConfig == null) {
            String cacheName = getCacheName();
            synchronized (ConfigManager.class) {
                if (cachedConfig == null) {
                    SharedPrefHelper request = SharedPrefHelper.getInstance(cacheName);
                    String result = request.getString(KEY_CONFIG_INFO);
                    if (!TextUtils.isEmpty(result)) {
                        cachedConfig = TrackJsonUtil.fromJson(result, ConfigResp.class);
                    }
                }
            }
            // Runs whenever the memory config was null on entry, so lastRequestTime is taken from
            // the same store as the config just read.
            SharedPrefHelper request = SharedPrefHelper.getInstance(cacheName);
            lastRequestTime = request.getLong(KEY_REQUEST_TIME, 0L);
        }
        return cachedConfig;
    }

    /**
     * When SdkConfig has no app key, falls back to the identifier AppInfoUtil derives from the
     * HnAds context; the result names the cache store.
     */
    private String getAppKey() {
        String appId = SdkConfig.getAppKey();
        if (TextUtils.isEmpty(appId)) {
            Context applicationContext = HnAds.get().getContext();
            return AppInfoUtil.getAppIdentifier(applicationContext);
        }
        return appId;
    }

    /**
     * True when there is no config, expire is not positive, the clock is behind the saved time, or
     * more than expire minutes have passed. Example: expire 30 gives 1,800,000 ms, so a gap of
     * 1,860,000 ms returns true and a gap of 1,200,000 ms returns false.
     */
    private boolean isTimeInvalid() {
        ConfigResp configResp = loadConfig();
        if (configResp == null) {
            Logger2.info(LOG_TAG, "isTimeInvalid configResp is null");
            return true;
        }
        int expire = configResp.getExpire();
        if (expire <= 0) {
            Logger2.info(LOG_TAG, "isTimeInvalid expire is invalid " + expire);
            return true;
        }
        long currentTimeMillis = System.currentTimeMillis();
        // A clock set back would give a negative gap and keep the old config looking fresh;
        // treating it as expired forces a new fetch instead.
        if (currentTimeMillis < lastRequestTime) { // 时间异常，当前时间为系统时间
            Logger2.warn(LOG_TAG,
                "isTimeInvalid#currentTime is less than lastRequestTime");
            return true;
        } else {
            boolean isExpired =
                currentTimeMillis - lastRequestTime > TimeUnit.MINUTES.toMillis(expire);
            Logger2.info(LOG_TAG, "isTimeInvalid#Request config is expired " + isExpired);
            return isExpired;
        }
    }

    // 返回 true 表示拦截本次配置请求
    private boolean shouldRequest() {
        // Checks run in order: an empty app id or no network blocks the request; a stored app id
        // different from the current one allows it regardless of expiry; otherwise it stays
        // blocked while the config is still fresh.
        String appId = SdkConfig.getAppId();
        if (TextUtils.isEmpty(appId)) {
            Logger2.info(LOG_TAG, "appId is empty");
            return true;
        }
        if (!NetworkUtil.isNetworkAvailable()) { // 网络不可用
            Logger2.info(LOG_TAG, "no network");
            return true;
        }
        if (!(TextUtils.equals(getSavedAppId(), appId))) {
            Logger2.info(LOG_TAG, "init mediaId is not equals to config appId");
            return false;
        }
        return !isTimeInvalid();
    }

    /**
     * Null when no config has been fetched or stored yet; SlotRequestInterceptor then applies no
     * throttling.
     */
    public ConfigResp.ReqCtrlStrategy getReqCtrlStrategy() {
        ConfigResp configResp = loadConfig();
        return configResp != null ? configResp.getReqCtrl() : null;
    }

    /**
     * Only expiry is checked here, so a still-fresh config saved under a different app id is not
     * refetched by this call.
     */
    public void refresh() {
        boolean timeInvalid = isTimeInvalid();
        if (timeInvalid) {
            requestConfig(); // 重刷配置
        }
    }

    public void requestConfig() {
        if (STATE_LOADING == loadState.get()) {
            Logger2.info(LOG_TAG, "request config is loading");
            return;
        }
        if (shouldRequest()) {
            Logger2.info(LOG_TAG, "request config is intercept");
            return;
        }
        Logger2.info(LOG_TAG, "request config start");
        // Set before the call is issued so that requestConfig calls arriving before a callback are
        // turned away at the first check.
        loadState.set(STATE_LOADING);
        ApiRepository.getInstance().requestConfig(HnAds.get().getContext(),
            new RequestCallback<ConfigResp>() {
                @Override
                public void onSuccess(ConfigResp data) {
                    loadState.set(STATE_SUCCESS);
                    saveConfig(data);
                }

                @Override
                public void onFailure(String errorCode, Throwable throwable) {
                    // The previous config and request time stay in place, so the old config keeps
                    // being used until a later request succeeds.
                    loadState.set(STATE_FAILED);
                }
            });
    }

    /**
     * Written under the same lock as loadConfig, so a lazy load that sees the new value does not
     * replace it with older stored JSON.
     */
    private void saveConfig(ConfigResp configResp) {
        synchronized (ConfigManager.class) {
            cachedConfig = configResp;
        }
        lastRequestTime = System.currentTimeMillis();
        SharedPrefHelper request = SharedPrefHelper.getInstance(getCacheName());
        request.putLong(KEY_REQUEST_TIME, lastRequestTime);
        // Read back by getSavedAppId; a later mismatch with SdkConfig.getAppId lets shouldRequest
        // fetch again before expiry.
        request.putString(KEY_APP_ID, SdkConfig.getAppId());
        String json = TrackJsonUtil.toJson(configResp);
        request.putString(KEY_CONFIG_INFO, json);
        Logger2.info(LOG_TAG, "save config resp: " + configResp);
    }

    public static ConfigManager getInstance() {
        return InstanceHolder.getInstance();
    }

    private String getSavedAppId() {
        String cacheName = getCacheName();
        SharedPrefHelper request = SharedPrefHelper.getInstance(cacheName);
        return request.getString(KEY_APP_ID);
    }

    /**
     * INSTANCE is created when this holder class is first initialized, which happens on the first
     * getInstance call.
     */
    public static final class InstanceHolder {

        private static final ConfigManager INSTANCE = new ConfigManager();

        private InstanceHolder() {
        }

        public static ConfigManager getInstance() {
            return INSTANCE;
        }
    }

}
