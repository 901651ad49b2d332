/*
 * Builds an event batch from a JSON string and turns event names into EventItem objects. The
 * constructor records tenant id, key, timestamp and the current time, keeps the parsed JSON as
 * data, and then calls parseEvents twice: first on the config that ConfigManager returns for this
 * tenant and timestamp, then on a nested object of the input. Each call that finds a non-empty
 * list replaces the stored events, so the nested object's list wins when it has one. The list is
 * then removed from that nested object.
 */
package com.xiaomi.onetrack.event;

import android.text.TextUtils;

import com.xiaomi.onetrack.common.BaseEvent;
import com.xiaomi.onetrack.common.BaseEvent.EventKeys;
import com.xiaomi.onetrack.report.ConfigManager;
import com.xiaomi.onetrack.util.LogUtil;

import ijiami_1011.s.s.s;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.BuilderFinisher;
import unnamed.WeChatInstallChecker;

public class EventBatch extends BaseEvent {
    /**
     * Used only by the failure log in parseEvents.
     */
    private static final String logTag = s.d(new byte[]{}, "");
    /**
     * Stays null until some parseEvents call finds a non-empty list.
     */
    private List<EventItem> events = null;

    public EventBatch(String tenantID, String key, String timestamp, String str) {
        try {
            // Tenant, timestamp, key and time must be set before parseEvents runs, because every
            // EventItem copies them from this batch.
            setTenantId(tenantID);
            setTimestamp(timestamp);
            setKey(key);
            setTime(System.currentTimeMillis());
            JSONObject events = new JSONObject(str);
            // getJSONObject throws when the key is missing or not an object, so the catch skips
            // setData and both parses.
            JSONObject configEvents = events.getJSONObject(s.d(new byte[]{}, ""));
            setData(events);
            parseEvents(ConfigManager.getInstance().getConfig(tenantID, timestamp, s.d(new byte[]{}, ""), 0));
            // Runs after the config parse so that a non-empty list here overrides the config's
            // list.
            parseEvents(configEvents);
            // 将已解析的事件数组从配置中移除
            removeEventArray(configEvents);
        } catch (Exception e) {
            // Any failure is only logged, which can leave the batch with some fields set and
            // events still null.
            LogUtil.warn(s.d(new byte[]{}, ""), BuilderFinisher.appendError(new byte[]{}, "", new StringBuilder(), e));
        }
    }

    // 解析事件类别数组
    public void parseEvents(JSONObject configEvents) {
        // A null object, or a missing or empty list below, returns without touching events, so an
        // earlier result is kept.
        if (configEvents == null) return;
        try {
            JSONArray jsonArray = configEvents.optJSONArray(EventKeys.EVENT_LIST);
            if (jsonArray == null || jsonArray.length() <= 0) return;
            List<EventItem> eventList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                String event = jsonArray.optString(i);
                // optString turns non-string entries into their text form; empty entries are
                // dropped.
                if (TextUtils.isEmpty(event)) continue;
                // 事件名满足条件时，在事件名后拼接分隔符和一组UUID
                if (event.contains(s.d(new byte[]{}, "")) && !event.contains(s.d(new byte[]{}, ""))) {
                    if (event.contains(s.d(new byte[]{}, ""))) {
                        event = event + s.d(new byte[]{}, "") + UUID.randomUUID().toString();
                    } else {
                        event = event + s.d(new byte[]{}, "") + UUID.randomUUID().toString();
                    }
                }
                EventItem eventItem = new EventItem();
                eventItem.setTimestamp(getTimestamp());
                eventItem.setTenantId(getTenantId());
                eventItem.setTime(getTime());
                eventItem.setKey(getKey());
                eventItem.setEventName(event);
                eventList.add(eventItem);
            }
            // Assigned only after the whole loop, so a failure partway through keeps the previous
            // list.
            events = eventList;
        } catch (Throwable e) {
            // Catches Throwable, so errors as well as exceptions are only logged.
            LogUtil.debug(logTag, WeChatInstallChecker.appendThrowable(new byte[]{}, "", new StringBuilder(), e));
        }
    }

    // 从配置中移除事件数组
    private void removeEventArray(JSONObject config) {
        if (config == null) return;
        if (config.has(EventKeys.EVENT_LIST)) {
            config.remove(EventKeys.EVENT_LIST);
        }
    }

    /**
     * May return null if no parse found events.
     */
    public List<EventItem> getEvents() {
        return events;
    }

}
