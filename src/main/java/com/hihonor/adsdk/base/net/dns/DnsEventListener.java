/*
 * Receives HTTP DNS event callbacks and only writes the event type and message map to the debug
 * log.
 */
package com.hihonor.adsdk.base.net.dns;

import com.hihonor.adsdk.common.log.Logger2;
import com.hihonor.hm.httpdns.data.entity.DnsData;
import com.hihonor.hm.httpdns.sa.EventType;

import java.util.Map;

import unnamed.DnsEventCallback;

public class DnsEventListener implements DnsEventCallback {

    private final static String tag = "HnDnsEventListener";

    @Override
    public void onEvent(EventType eventType,
                        DnsData data,
                        Map<String, Object> message) {
        // 回调事件类型
        Logger2.debug(tag, (Object) ("eventType: " + eventType.name() + ", message = " + message));
    }
}
