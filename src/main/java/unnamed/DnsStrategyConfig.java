/*
 * Supplies a parameter map with a single entry that names the DNS strategy version. The held
 * strategy is checked for null but not otherwise read.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class DnsStrategyConfig implements MapProvider {
    public final HttpDnsStrategy dnsProvider;

    @Override // unnamed.MapProvider
    public final Map getParams() {
        // A null strategy makes each call throw NullPointerException before the map is built, and
        // a new map is returned on each call.
        Objects.requireNonNull(this.dnsProvider);
        HashMap hashMap = new HashMap();
        hashMap.put("dns_strategy_version", "1.5.3");
        return hashMap;
    }

    public DnsStrategyConfig(HttpDnsStrategy dnsProvider) {
        this.dnsProvider = dnsProvider;
    }
}
