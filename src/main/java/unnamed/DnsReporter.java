/*
 * Turns DNS resolution events into analytics reports and per-host usage counters. onEvent sends an
 * immediate stream event for one event type, and for that type and one other it updates per-host
 * counters kept in the SharedPreferences file "dns_reporter". The counters build up until the
 * configured number of days has passed since the stored start timestamp. submitRecords then sends
 * one aggregate event per host, resets each host's counter to "{}", and the window restarts. Every
 * DnsReporter shares one analytics reporter through a process-wide map under the key
 * "DnsStrategy".
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.R;
import com.hihonor.hianalytics.process.HiAnalyticsConfig;
import com.hihonor.hianalytics.process.HiAnalyticsInstance;
import com.hihonor.hm.httpdns.data.entity.DnsData;
import com.hihonor.hm.httpdns.sa.EventType;

import java.net.Inet4Address;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public final class DnsReporter implements DnsEventListener {

    public final long reportIntervalMs;

    public final DnsStrategyReporter reporter;

    /**
     * Stores "host_list" (the set of hosts seen), "start_timestamp" (the start of the window) and
     * one JSON counter string per host, keyed by the host name.
     */
    public final SharedPreferences preferences;

    public final String packageName;

    /**
     * Reuses the shared reporter registered under "DnsStrategy", or creates and registers one from
     * the cached collect URL, which falls back to the app's collect_url string resource the first
     * time.
     */
    public DnsReporter(@NonNull Context context, @IntRange(from = 1, to = 365) int i, String str) {
        DnsStrategyReporter dnsStrategyReporter;
        ConcurrentHashMap concurrentHashMap = StringCache.reporters;
        if (!concurrentHashMap.containsKey("DnsStrategy")
                || (dnsStrategyReporter = (DnsStrategyReporter) concurrentHashMap.get("DnsStrategy")) == null) {
            if (StringCache.collectUrl == null) {
                StringCache.collectUrl = context.getString(R.string.collect_url);
            }
            dnsStrategyReporter = new DnsStrategyReporter(context, StringCache.collectUrl);
            concurrentHashMap.put("DnsStrategy", dnsStrategyReporter);
        }
        this.reporter = dnsStrategyReporter;
        // A non-null URL replaces the cached collect URL and is pushed to every registered
        // reporter that has an analytics instance. That includes a reporter just created above
        // with the old URL.
        if (str != null) {
            StringCache.collectUrl = str;
            for (DnsStrategyReporter strategyReporter : (Collection<DnsStrategyReporter>) concurrentHashMap.values()) {
                Objects.requireNonNull(strategyReporter);
                HiAnalyticsConfig config = new HiAnalyticsConfig.Builder().setCollectURL(str).build();
                if (strategyReporter.instance != null) {
                    Log.d("TrackReporter", StringBuilderHelper.create("updateCollectUrl: service_tag=")
                            .append(strategyReporter.serviceTag).append(", newUrl=").append(str).toString());
                    strategyReporter.instance.refresh(0, config);
                }
            }
        }
        // A non-positive day count falls back to 10 days; for example, i = 3 gives 3 × 86,400,000
        // = 259,200,000 ms.
        this.reportIntervalMs = TimeUnit.DAYS.toMillis(i <= 0 ? 10L : i);
        this.preferences = context.getApplicationContext().getSharedPreferences("dns_reporter", 0);
        this.packageName = context.getPackageName();
    }

    /**
     * Parses a host's counter JSON and adds one to the counter chosen by the DNS type: 2 goes to
     * http_count, 3 to alternate_count, and anything else to local_count. Missing keys start at 0,
     * so "{}" with type 2 becomes {"http_count":1}. Throws JSONException if the text is not a JSON
     * object.
     */
    @NonNull
    public final JSONObject incrementCount(String str, int i) throws JSONException {
        JSONObject jSONObject = new JSONObject(str);
        if (i == 2) {
            jSONObject.put("http_count", jSONObject.optLong("http_count", 0L) + 1);
        } else if (i == 3) {
            jSONObject.put("alternate_count", jSONObject.optLong("alternate_count", 0L) + 1);
        } else {
            jSONObject.put("local_count", jSONObject.optLong("local_count", 0L) + 1);
        }
        return jSONObject;
    }

    /**
     * Records one query for host dnsData.c. It adds the host to host_list if it is new, then
     * increments its counter. Being synchronized with the other record and submit methods keeps
     * the read-modify-write of a counter from interleaving within this instance.
     */
    public final synchronized void recordQuery(DnsData dnsData) {
        if (dnsData == null) {
            return;
        }
        String str = dnsData.c;
        int type = dnsData.getType();
        SharedPreferences sharedPreferences = this.preferences;
        Set<String> stringSet = sharedPreferences.getStringSet("host_list", Collections.emptySet());
        Objects.requireNonNull(stringSet);
        // The set is copied before it is changed, because the set returned by getStringSet must
        // not be modified.
        HashSet hashSet = new HashSet(stringSet);
        if (!hashSet.contains(str)) {
            hashSet.add(str);
            this.preferences.edit().putStringSet("host_list", hashSet).apply();
        }
        String string = this.preferences.getString(str, "{}");
        if (string == null) {
            return;
        }
        // If the stored text fails to parse, the counter is left as it was and the error is only
        // logged.
        try {
            this.preferences.edit().putString(str, incrementCount(string, type).toString()).apply();
        } catch (JSONException e) {
            NetworkLog.error("HADataReporter", "Report DNS error:" + e.getMessage());
        }
    }

    /**
     * Starts the window on the first call by storing the current time, then records the query.
     * Once the window has fully elapsed, it also submits and restarts. For example, with a 10-day
     * window started at T, a query at T+11 days is recorded first, so it is included in the
     * submitted counts, and the new start becomes the submit time.
     */
    public final synchronized void recordAndMaybeSubmit(DnsData dnsData) {
        long j = this.preferences.getLong("start_timestamp", 0L);
        if (j == 0) {
            j = System.currentTimeMillis();
            this.preferences.edit().putLong("start_timestamp", j).apply();
        }
        if (this.reportIntervalMs <= System.currentTimeMillis() - j) {
            recordQuery(dnsData);
            submitRecords();
            this.preferences.edit().putLong("start_timestamp", System.currentTimeMillis()).apply();
        } else {
            recordQuery(dnsData);
        }
    }

    /**
     * Sends one analytics event per host whose counter is not empty. For example,
     * {"http_count":2,"local_count":1,"alternate_count":4} gives count 7, http_count 2 and
     * local_count 1; alternate_count appears only inside the total.
     */
    public final synchronized void submitRecords() {
        Set<String> stringSet = this.preferences.getStringSet("host_list", Collections.emptySet());
        if (stringSet != null && !stringSet.isEmpty()) {
            long j = this.preferences.getLong("start_timestamp", 0L);
            long currentTimeMillis = System.currentTimeMillis();
            for (String str : stringSet) {
                String string = this.preferences.getString(str, "{}");
                // "{}" marks a host with nothing recorded since the last submit; such hosts are
                // skipped without a write.
                if (string != null && !"{}".equals(string)) {
                    try {
                        JSONObject jSONObject = new JSONObject(string);
                        long optLong = jSONObject.optLong("http_count", 0L);
                        long optLong2 = jSONObject.optLong("local_count", 0L);
                        long optLong3 = jSONObject.optLong("alternate_count", 0L) + optLong + optLong2;
                        // When every counter is zero, continue skips both the event and the reset
                        // below.
                        if (optLong3 == 0) {
                            continue;
                        } else {
                            LinkedHashMap linkedHashMap = new LinkedHashMap();
                            linkedHashMap.put("app_id", this.packageName);
                            linkedHashMap.put("host", str);
                            linkedHashMap.put("count", optLong3 + "");
                            linkedHashMap.put("http_count", optLong + "");
                            linkedHashMap.put("local_count", optLong2 + "");
                            linkedHashMap.put("start_timestamp", j + "");
                            linkedHashMap.put("end_timestamp", currentTimeMillis + "");
                            DnsStrategyReporter dnsStrategyReporter = this.reporter;
                            HiAnalyticsInstance instance = dnsStrategyReporter.instance;
                            // Without an analytics instance the event is dropped, but the counter
                            // is still reset below.
                            if (instance != null) {
                                instance.onStreamEvent(0, "885601010002", dnsStrategyReporter.toEventData(linkedHashMap));
                            }
                        }
                    } catch (JSONException e) {
                        NetworkLog.error("HADataReporter", "Submit DNS records error:" + e.getMessage());
                    }
                    // The reset runs after a send, after a JSON error, and when the instance is
                    // missing, so a malformed entry is discarded and not retried.
                    this.preferences.edit().putString(str, "{}").apply();
                }
            }
        }
    }

    /**
     * Dispatches on the ordinal of the event type. Ordinal 6 sends an immediate per-query stream
     * event and then records the query; ordinal 2 only records it. Other events and null DNS data
     * are ignored. This ties the behaviour to the declaration order of EventType.
     */
    @Override
    public final void onEvent(EventType eventType, DnsData dnsData, Map<String, Object> map) {
        if (dnsData == null) {
            return;
        }
        int ordinal = eventType.ordinal();
        if (ordinal != 2) {
            if (ordinal != 6) {
                return;
            }
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            linkedHashMap.put("app_id", this.packageName);
            linkedHashMap.put("host", dnsData.c);
            linkedHashMap.put("analysis_type", String.valueOf(dnsData.getType()));
            linkedHashMap.put("success", String.valueOf(dnsData.b() ? 1 : 0));
            // The map is cast to HashMap, so callers must pass one; a missing network_type key is
            // reported as the string "null".
            linkedHashMap.put("network_type", String.valueOf(((HashMap) map).get("network_type")));
            // subnet mask of the first non-loopback IPv4 address on an active interface
            String subnetMask = "UNKNOWN";
            // If listing the interfaces throws SocketException, a warning is logged and
            // subnet_mask stays "UNKNOWN".
            try {
                Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
                // The labeled break leaves both loops at the first IPv4 address on an up interface
                // other than 127.0.0.1. If its prefix gives an empty mask, "UNKNOWN" is kept.
                search:
                while (networkInterfaces.hasMoreElements()) {
                    NetworkInterface networkInterface = networkInterfaces.nextElement();
                    if (!networkInterface.isUp()) {
                        continue;
                    }
                    for (InterfaceAddress address : networkInterface.getInterfaceAddresses()) {
                        if (address.getAddress() instanceof Inet4Address && !"127.0.0.1"
                                .equalsIgnoreCase(((Inet4Address) address.getAddress()).getHostAddress())) {
                            String mask = SubnetUtils.prefixLengthToMask(address.getNetworkPrefixLength());
                            if (!TextUtils.isEmpty(mask)) {
                                subnetMask = mask;
                            }
                            break search;
                        }
                    }
                }
            } catch (SocketException e) {
                NetworkLog.warn("DnsUtils", StringBuilderHelper.create("[getSubnetMask]: ").append(e.getMessage()).toString());
            }
            linkedHashMap.put("subnet_mask", subnetMask);
            linkedHashMap.put("is_cache", String.valueOf(dnsData.i ? 1 : 0));
            DnsStrategyReporter dnsStrategyReporter = this.reporter;
            HiAnalyticsInstance instance = dnsStrategyReporter.instance;
            if (instance != null) {
                instance.onStreamEvent(0, "885601010001", dnsStrategyReporter.toEventData(linkedHashMap));
            }
            recordAndMaybeSubmit(dnsData);
            return;
        }
        recordAndMaybeSubmit(dnsData);
    }
}
