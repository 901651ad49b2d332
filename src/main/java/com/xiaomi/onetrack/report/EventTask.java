/*
 * Scans an array in the given JSON and schedules delayed sends for events that need them. An event
 * is scheduled only when its count from the JSON is above ConfigManager's local count, RetryQueue
 * reports its config as available, and RetryQueue's shared scheduled-events map does not already
 * flag it. A message with what 0 and the event name is then posted to RetryQueue's handler after a
 * random delay, and the event is flagged so later runs do not post it again.
 */
package com.xiaomi.onetrack.report;

import android.os.Message;
import android.text.TextUtils;

import com.xiaomi.onetrack.util.LogUtil;

import ijiami_1011.s.s.s;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ActivityLauncher;
import unnamed.StringFormatter;
import unnamed.StringJoiners;

/**
 * 遍历配置中的事件，满足条件的事件以随机延迟投递到重试队列
 */
public class EventTask implements Runnable {

    public final RetryQueue cache;
    public final JSONObject data;

    public EventTask(RetryQueue cache, JSONObject data) {
        this.cache = cache;
        this.data = data;
    }

    @Override
    public void run() {
        LogUtil.debug(s.d(new byte[]{}, ""), s.d(new byte[]{}, ""));
        JSONArray array = data.optJSONArray(s.d(new byte[]{}, ""));
        if (null != array) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                // Null or non-object entries give an empty name and are skipped below.
                String event = item == null ? "" : item.optString(s.d(new byte[]{}, ""));

                LogUtil.debug(s.d(new byte[]{}, ""), StringJoiners.appendText(new byte[]{}, "", new StringBuilder(), event));
                if (!TextUtils.isEmpty(event)) {
                    // optInt yields 0 for a missing count, and a count of 0 never passes the check
                    // below.
                    int count = item == null ? 0 : item.optInt(s.d(new byte[]{}, ""));
                    int localCount = ConfigManager.getInstance().getEventCount(event);
                    boolean isConfigDataAvailable = RetryQueue.isConfigAvailable(event);
                    // containsKey is checked first because get returns a Boolean, and unboxing a
                    // missing (null) value would throw.
                    boolean isCurrentEventSend = RetryQueue.getScheduledEvents().containsKey(event) && RetryQueue.getScheduledEvents().get(event);

                    StringBuilder builder = new StringBuilder();
                    StringFormatter.appendInt(new byte[]{}, "", builder, localCount);
                    StringFormatter.appendInt(new byte[]{}, "", builder, count);
                    LogUtil.debug(s.d(new byte[]{}, ""), builder.append(s.d(new byte[]{}, "")).append(isConfigDataAvailable).append(s.d(new byte[]{}, "")).append(isCurrentEventSend).toString());

                    // Example: count 5, local count 3, config available and not flagged means the
                    // event is scheduled; count 3 with local count 3 is not.
                    if (count > 0 && count > localCount && isConfigDataAvailable && !isCurrentEventSend) {
                        Message msg = Message.obtain();
                        msg.what = 0;
                        msg.obj = event;
                        // 随机延迟
                        long delayed = (long) (Math.random() * 1800000L);
                        LogUtil.debug(s.d(new byte[]{}, ""), ActivityLauncher.finish(new byte[]{}, "", new StringBuilder().append(s.d(new byte[]{}, "")).append(delayed)));
                        RetryQueue.getHandler().sendMessageDelayed(msg, delayed);
                        // While this flag stays true, later runs of any EventTask skip this event.
                        RetryQueue.getScheduledEvents().put(event, true);
                    }
                }
            }
        }
    }
}
