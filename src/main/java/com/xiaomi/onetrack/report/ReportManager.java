/*
 * Fetches and stores remote configuration for reporting. reportIfNeeded refreshes only when
 * isConfigExpired says so. reportDeviceInfo then sends device and app details, including an
 * encoded OAID and the device id, through RequestSigner to RemoteConfig's URL. parseConfig saves
 * the returned data and version, updates RemoteConfig, and sets a new expiry one to two days
 * ahead. getIntervalMap reads an id-to-interval list from the saved config into a static cache,
 * falling back to three default entries. startReport hands a ReportTask to TaskExecutor.
 */
package com.xiaomi.onetrack.report;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.crypto.IdEncoder;
import com.xiaomi.onetrack.common.AppInfo;
import com.xiaomi.onetrack.net.ConnectionState;
import com.xiaomi.onetrack.net.RequestSigner;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.TaskExecutor;
import com.xiaomi.onetrack.util.PrefUtil;
import com.xiaomi.onetrack.util.LogUtil;
import com.xiaomi.onetrack.util.SystemInfo;
import com.xiaomi.onetrack.util.RemoteConfig;
import com.xiaomi.onetrack.util.ValueUtil;
import com.xiaomi.onetrack.util.oaid.OaidProvider;

import ijiami_1011.s.s.s;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BuilderFinisher;

public class ReportManager {

    private static final String TAG = s.d(new byte[]{}, "");
    public static final String KEY_ID = s.d(new byte[]{}, "");
    private static final String KEY_INTERVAL = s.d(new byte[]{}, "");
    private static final String KEY_LIST = s.d(new byte[]{}, "");
    private static final String KEY_DATA = s.d(new byte[]{}, "");
    /**
     * Filled only by getIntervalMap and never cleared here, so once non-empty it ignores config
     * saved later in the same process.
     */
    private static ConcurrentHashMap<Integer, Integer> intervalMap = new ConcurrentHashMap<>();
    /**
     * 2 days × 24 h × 3,600,000 ms = 172,800,000.
     */
    private static final long TWO_DAYS_MS = 172800000L;

    public static Map<Integer, Integer> getIntervalMap() {
        try {
            if (!intervalMap.isEmpty()) {
                return intervalMap;
            }
            String json = PrefUtil.getConfig();
            if (!TextUtils.isEmpty(json)) {
                JSONObject object = new JSONObject(json);
                JSONArray listArray = object.optJSONArray(KEY_LIST);
                // A missing list makes listArray null; the resulting exception is caught and the
                // defaults are used.
                for (int i = 0; i < listArray.length(); i++) {
                    JSONObject itemObj = listArray.getJSONObject(i);
                    int id = itemObj.optInt(KEY_ID);
                    int interval = itemObj.optInt(KEY_INTERVAL);
                    // Entries with a non-positive id or interval are skipped, so a list of only
                    // such entries also falls back to the defaults.
                    if (id > 0 && interval > 0) {
                        intervalMap.put(id, interval);
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.debug(TAG, BuilderFinisher.appendError(new byte[]{}, "", new StringBuilder(), e));
        }
        // The defaults are built fresh on each call and not cached, so every call reparses the
        // stored config until a valid list appears.
        return intervalMap.isEmpty() ? defaultIntervals() : intervalMap;
    }

    public static void startReport() {
        TaskExecutor.execute(new ReportTask());
    }

    private static void parseConfig(String resStr) {
        if (TextUtils.isEmpty(resStr)) return;
        try {
            JSONObject obj = new JSONObject(resStr);
            // optInt returns 0 when the field is missing, so a response without this status field
            // is also accepted.
            if (obj.optInt(s.d(new byte[]{}, "")) == 0) {
                String configVersion = obj.optString(s.d(new byte[]{}, ""));
                JSONObject dataObj = obj.optJSONObject(s.d(new byte[]{}, ""));
                if (dataObj != null) {
                    JSONObject eventObj = dataObj.optJSONObject(s.d(new byte[]{}, ""));
                    if (eventObj != null) {
                        RemoteConfig.getInstance().update(eventObj);
                    }
                    // Config and version are saved only when a data object is present, but the
                    // expiry below is set regardless.
                    PrefUtil.setConfig(dataObj.toString());
                    PrefUtil.setConfigVersion(configVersion);
                }
                // 下次更新时间在一到两天之间随机
                long nextTimestamp = System.currentTimeMillis() + 86400000L + new Random().nextInt(86400000);
                PrefUtil.setConfigExpireTime(nextTimestamp);
            }
        } catch (JSONException e) {
            LogUtil.debug(TAG, s.d(new byte[]{}, "") + e.toString());
        }
    }

    public static void reportIfNeeded() {
        if (isConfigExpired()) {
            reportDeviceInfo();
        } else {
            LogUtil.debug(TAG, s.d(new byte[]{}, ""));
        }
    }

    public static void reportNow() {
        reportDeviceInfo();
    }

    private static boolean isConfigExpired() {
        // When offline, the config counts as not expired, so no request is attempted.
        if (!ConnectionState.isConnected()) {
            LogUtil.warn(TAG, s.d(new byte[]{}, ""));
            return false;
        }
        if (TextUtils.isEmpty(PrefUtil.getConfig())) {
            return true;
        }
        long configExpireTime = PrefUtil.getConfigExpireTime();
        // 配置超时或者，配置过期时间超过两天，均需更新配置
        return configExpireTime < System.currentTimeMillis() || configExpireTime - System.currentTimeMillis() > TWO_DAYS_MS;
    }

    private static void reportDeviceInfo() {
        if (SystemInfo.shouldSkip(TAG)) return;
        try {
            HashMap<String, String> params = new HashMap<>();

            Context context = AppInfo.getContext();
            String oaid = OaidProvider.getInstance().getOaid(context);
            // Only a valid OAID is encoded; otherwise the raw value goes into the parameters.
            if(ValueUtil.isValid(oaid)){
                oaid = IdEncoder.encode(oaid);
            }
            params.put(s.d(new byte[]{}, ""), oaid);

            params.put(s.d(new byte[]{}, ""), SystemInfo.getOsVersion());
            params.put(s.d(new byte[]{}, ""), SystemInfo.getModel());
            params.put(s.d(new byte[]{}, ""), SystemInfo.isGlobal() ? s.d(new byte[]{}, "") : s.d(new byte[]{}, ""));
            params.put(s.d(new byte[]{}, ""), s.d(new byte[]{}, ""));
            params.put(s.d(new byte[]{}, ""), AppInfo.getVersion());
            params.put(s.d(new byte[]{}, ""), SystemInfo.getRegion());
            params.put(s.d(new byte[]{}, ""), DeviceUtil.getDeviceId());
            params.put(s.d(new byte[]{}, ""), SystemInfo.getLocale());
            params.put(s.d(new byte[]{}, ""), KEY_DATA);

            String url = RemoteConfig.getInstance().getConfigUrl();
            // An IOException here leaves the expiry unchanged, so the next reportIfNeeded tries
            // again.
            String response = RequestSigner.request(url, params, true);
            LogUtil.debug(TAG, s.d(new byte[]{}, "") + url + s.d(new byte[]{}, "") + response);
            parseConfig(response);
        } catch (IOException e) {
            LogUtil.debug(TAG, s.d(new byte[]{}, "") + e.toString());
        }
    }

    /**
     * 如果从服务端获取的配置参数不可用，则使用默认配置
     */
    private static HashMap<Integer, Integer> defaultIntervals() {
        // Fallback map with three id-to-interval entries, used when the saved config gives no
        // usable list.
        HashMap<Integer, Integer> intervals = new HashMap<>();
        intervals.put(1, 1000);
        intervals.put(2, 15000);
        intervals.put(3, 900000);
        return intervals;
    }
}
