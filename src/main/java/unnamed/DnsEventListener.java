/*
 * Callback contract for DNS events: it receives the event type, the DNS result and extra key-value
 * attributes.
 */
package unnamed;

import com.hihonor.hm.httpdns.data.entity.DnsData;
import com.hihonor.hm.httpdns.sa.EventType;

import java.util.Map;

public interface DnsEventListener {
    void onEvent(EventType eventType, DnsData dnsData, Map<String, Object> map);
}
