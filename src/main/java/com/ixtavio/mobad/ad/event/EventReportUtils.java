/*
 * Builds the string map for an ad-show event and sends it as "event_ad_show" through the given
 * reporter. The ad position ID and request ID are each stored under an old key and a new key. A
 * non-empty launch type is appended to the "cTransport" entry.
 */
package com.ixtavio.mobad.ad.event;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.ixtavio.cmn.an.log.LogUtil;
import unnamed.ActivityLauncher;
import unnamed.BuilderAppender;

/**
 * 广告事件上报工具类
 */
public class EventReportUtils {


    /**
     * 按照规定格式拼接到 cTransport: key-value，多组之间以 ; 分隔
     */
    public static void appendTransport(Map<String, String> map, String key, String value) {
        // An empty key or value, or a null map, leaves the map untouched.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value) || map == null) {
            return;
        }
        String oldString = map.get("cTransport");
        // The ";" separator is added only when an entry already exists, so "a-1" plus b and 2
        // gives "a-1;b-2".
        String prefixString = TextUtils.isEmpty(oldString) ? "" : BuilderAppender.append(oldString, ";");
        map.put("cTransport", ActivityLauncher.append(prefixString, key, "-", value));
    }

    public static void reportAdShow(AdEventReporter eventReporter, String adPosId, String sdkReqId) {
        reportAdShow(eventReporter, adPosId, sdkReqId, null);
    }

    public static void reportAdShow(AdEventReporter eventReporter, String adPosId, String sdkReqId, String launchType) {
        if (eventReporter != null) {
            try {
                // ConcurrentHashMap rejects null values, so the put helpers below store "" for a
                // null ID.
                ConcurrentHashMap<String, String> extMap = new ConcurrentHashMap<String, String>();
                putAdPosIds(adPosId, extMap);
                putReqIds(sdkReqId, extMap);
                if (!TextUtils.isEmpty(launchType)) {
                    appendTransport(extMap, "launchType", launchType);
                }
                eventReporter.report("event_ad_show", extMap);
            } catch (Exception e) {
                LogUtil.e("ServiceEventUtils", "reportAdShow() fail", e);
            }
        }
    }

    /**
     * 填充新旧posId
     */
    public static void putAdPosIds(String adPosId, Map<String, String> extMap) {
        if (extMap != null) {
            // Both keys get the same value.
            extMap.put("adposId", adPosId != null ? adPosId : "");
            extMap.put("newPosId", adPosId == null ? "" : adPosId);
        }
    }

    /**
     * 填充新旧requestId
     */
    public static void putReqIds(String sdkReqId, Map<String, String> extMap) {
        if (extMap != null) {
            extMap.put("sdkReqId", sdkReqId != null ? sdkReqId : "");
            extMap.put("reqId", sdkReqId == null ? "" : sdkReqId);
        }
    }
}
