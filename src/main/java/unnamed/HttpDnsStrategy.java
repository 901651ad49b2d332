/*
 * Connects an HTTP-DNS resolver to OkHttp and retries a connection once after refreshing its DNS
 * entry. The constructor registers a strategy config for this instance. configureClient builds a
 * DnsResolver from the context and config and installs it as the client's DNS. recoverConnection
 * can refresh entries only after configureClient has run, since dnsResolver is null until then.
 * DnsConfig, with its nested TencentConfig and ReportConfig, holds the settings parsed from JSON.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.auto.service.AutoService;
import com.hihonor.hm.httpdns.data.entity.DnsData;
import com.hihonor.hm.httpdns.sa.EventType;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@AutoService(DnsStrategy.class)
public final class HttpDnsStrategy extends BaseDnsStrategy implements DnsInterceptorHook {
    public Context context;
    public DnsConfig config;
    public DnsResolver dnsResolver;

    public HttpDnsStrategy(@NonNull Context ctx, @Nullable DnsConfig httpDnsConfig) {
        // A null config is logged and then rejected, so the registration below never runs.
        if (httpDnsConfig == null) {
            NetworkLog.error("DnsStrategy", "init httpDns error,config is null");
            throw new NullPointerException("dns config is null");
        }

        this.context = ctx;
        this.config = httpDnsConfig;
        // Registration happens in the constructor, so each instance registers its own config.
        StrategyRegistry.getInstance().register(new DnsStrategyConfig(this));
    }

    @Override
    public final String getName() {
        return "dns";
    }

    @Override
    public final void configureClient(OkHttpClient.Builder builder) {
        // Each call replaces the stored resolver, and recoverConnection uses the most recent one.
        DnsResolver dns = this.dnsResolver = new DnsResolver(this.context, this.config);
        builder.dns(dns);
    }

    public static final class DnsConfig {
        /**
         * 60 only when built with the no-argument constructor; the JSON constructor overwrites it.
         */
        public long ttl = 60L;
        public boolean httpPriority;
        public String[] whiteList;
        public String[] preloadHosts;
        public TencentConfig tencentConfig;
        public ReportConfig reportConfig;
        public Map<String, Collection<String>> alternateIps;
        public long ipRaceTimeMinutes;
        public boolean enableIpRace;

        public DnsConfig() {
        }

        public final String[] jsonArrayToStringArray(@Nullable JSONArray jsonArray) {
            // A null or empty array gives an empty result; an element that getString cannot read
            // stays null in the result.
            if (jsonArray != null && jsonArray.length() != 0) {
                String[] whiteLists = new String[jsonArray.length()];

                for (int i = 0; i < jsonArray.length(); ++i) {
                    try {
                        whiteLists[i] = jsonArray.getString(i);
                    } catch (JSONException e) {
                        String prefix = "jsonArrayToArray error:";
                        String message = e.getMessage();
                        NetworkLog.error("DnsStrategy", prefix + message);
                    }
                }

                return whiteLists;
            } else {
                return new String[0];
            }
        }

        /**
         * The first failing step is logged and ends parsing, so fields set before it keep their
         * values and the rest keep their defaults. For example, a missing "whiteList" throws,
         * leaving ttl and preloadHosts unset; a null object throws too and is logged the same way.
         */
        public DnsConfig(@Nullable JSONObject jsonObject) {
            try {
                this.httpPriority = jsonObject.getBoolean("httpPriority");
                this.whiteList = this.jsonArrayToStringArray(jsonObject.getJSONArray("whiteList"));
                // "ttl" wins, then "localTTL", then 0; with neither key the default of 60 becomes
                // 0.
                this.ttl = jsonObject.optLong("ttl", jsonObject.optLong("localTTL"));
                this.preloadHosts = this.jsonArrayToStringArray(jsonObject.getJSONArray("preloadHosts"));
                if (jsonObject.has("tencentConfig")) {
                    try {
                        JSONObject tencentJsonObject = jsonObject.getJSONObject("tencentConfig");
                        TencentConfig tencentConfig = null;
                        // id with desKey is chosen first even if aesKey is also present, then id
                        // with aesKey, then token; if none match, tencentConfig stays unset.
                        if (tencentJsonObject.has("id") && tencentJsonObject.has("desKey")) {
                            String idV = tencentJsonObject.getString("id");
                            String tencentDesKey = tencentJsonObject.getString("desKey");
                            int timeOut = tencentJsonObject.optInt("timeoutMillis");
                            tencentConfig = new TencentConfig(idV, tencentDesKey, timeOut);
                        } else if (tencentJsonObject.has("id") && tencentJsonObject.has("aesKey")) {
                            String id = tencentJsonObject.getString("id");
                            String aesKey = tencentJsonObject.getString("aesKey");
                            String key = tencentJsonObject.optString("desKey");
                            int timeOut = tencentJsonObject.optInt("timeoutMillis");
                            tencentConfig = new TencentConfig(id, aesKey, key, timeOut);
                        } else if (tencentJsonObject.has("token")) {
                            String toke = tencentJsonObject.getString("token");
                            int timeOut = tencentJsonObject.optInt("timeoutMillis");
                            tencentConfig = new TencentConfig(toke, timeOut);
                        }

                        if (tencentConfig != null) {
                            this.tencentConfig = tencentConfig;
                        }
                    } catch (JSONException exception) {
                        NetworkLog.error("DnsStrategy", "[resetFromJson]: getTencentConfig error: " + exception.getMessage());
                    }
                }

                if (jsonObject.has("reportConfig")) {
                    JSONObject reportJsonObject = jsonObject.getJSONObject("reportConfig");
                    // intervalDays falls back to 10 and collectUrl to an empty string when absent.
                    int intervalDays = reportJsonObject.optInt("intervalDays", 10);
                    String collectUrl = reportJsonObject.optString("collectUrl");
                    this.reportConfig = new ReportConfig(intervalDays, collectUrl);
                }

                // Both keys are required; a missing one throws and skips alternateIps.
                this.enableIpRace = jsonObject.getBoolean("enableIpRace");
                this.ipRaceTimeMinutes = jsonObject.getLong("ipRaceTimeMinutes");
                if (jsonObject.has("alternateIps")) {
                    JSONArray alternateIps = jsonObject.getJSONArray("alternateIps");
                    int alternateIpCount = alternateIps.length();
                    // An empty array leaves alternateIps null.
                    if (alternateIpCount > 0) {
                        // Sized so the map does not rehash at load factor 0.75: 3 entries give
                        // (int) 4.0 + 1 = 5.
                        Map<String, Collection<String>> ipsApi = new HashMap<>((int) (alternateIpCount / 0.75f) + 1);
                        for (int i = 0; i < alternateIpCount; ++i) {
                            JSONObject alternateIp = alternateIps.getJSONObject(i);
                            // A host listed twice keeps only its later entry.
                            ipsApi.put(alternateIp.getString("host"), Arrays.asList(this.jsonArrayToStringArray(alternateIp.getJSONArray("ips"))));
                        }
                        this.alternateIps = ipsApi;
                    }

                }

            } catch (Exception e) {
                String prefix = "getDnsConfig error:";
                String message = e.getMessage();
                NetworkLog.error("DnsStrategy", prefix + message);
            }

        }

        public static final class TencentConfig {
            public String id;
            public String aesKey;
            public String desKey;
            public String token;
            /**
             * Every constructor keeps this 2000 ms default when passed 0 or a negative timeout.
             */
            public int timeoutMillis = 2000;

            public TencentConfig(String token, int timeoutMillis) {
                this.token = token;
                if (timeoutMillis > 0) {
                    this.timeoutMillis = timeoutMillis;
                }

            }

            public TencentConfig(@NonNull String id, @NonNull String desKey, int timeoutMillis) {
                this.id = id;
                this.desKey = desKey;
                if (timeoutMillis > 0) {
                    this.timeoutMillis = timeoutMillis;
                }

            }

            public TencentConfig(String id, String aesKey, String desKey, int timeoutMillis) {
                this.id = id;
                this.aesKey = aesKey;
                this.desKey = desKey;
                if (timeoutMillis > 0) {
                    this.timeoutMillis = timeoutMillis;
                }
            }
        }

        public static final class ReportConfig {
            public final String collectUrl;
            public final int intervalDays;

            public ReportConfig(int intervalDays, String collectUrl) {
                this.intervalDays = intervalDays;
                this.collectUrl = collectUrl;
            }
        }
    }
    @NonNull
    @Override
    public final Response recoverConnection(@NonNull Interceptor.Chain chain, @NonNull Request request) throws IOException {
        try {
            return chain.proceed(request);
        } catch (IOException e) {
            // Despite its name the flag is also true for any ConnectException; a
            // SocketTimeoutException counts only if its message contains "failed to connect to",
            // matched case-insensitively through the ROOT locale.
            boolean isSocketTimeoutException = false;
            if (e instanceof ConnectException) {
                isSocketTimeoutException = true;
            } else if (e instanceof SocketTimeoutException) {
                String errorMessage = e.getMessage();
                isSocketTimeoutException = errorMessage != null && errorMessage.toLowerCase(Locale.ROOT).contains("failed to connect to");
            }

            // Without a resolver or manager, that is before configureClient, the original
            // exception is rethrown.
            if (isSocketTimeoutException && this.dnsResolver != null && this.dnsResolver.dnsManager != null) {
                String host = request.url().host();
                boolean success = false;
                DnsResolver2 dnsManager = this.dnsResolver.dnsManager;
                // Only hosts already in the cache are refreshed; any other host rethrows.
                if (dnsManager.dnsCache.lookup(host) == null) {
                    String format = StringConcat.concat("Cache is not host:'", host, "', ignore operation.");
                    HttpDnsLogger.logger.log(4, "DnsManager", format, null);
                } else {
                    // Resolves the host again, in the order that localFirst selects.
                    DnsData newCacheData = dnsManager.resolveInOrder(dnsManager.localFirst, host);
                    if (newCacheData != null) {
                        dnsManager.dnsCache.update(Collections.singletonList(newCacheData));
                        HttpDnsLogger.debug("DnsManager", "Refresh DnsCache '" + host + "' success.");
                        dnsManager.reportEvent(EventType.ANALYSIS, newCacheData);
                        success = true;
                    } else {
                        HttpDnsLogger.debug("DnsManager", "Refresh DnsCache '" + host + "' failure. continue to use old cache data");
                    }
                }

                // On failure the original exception is rethrown; on success the request is retried
                // once, and a second failure propagates from proceed.
                if (!success) {
                    NetworkLog.info("DnsStrategy", "Connection Failure, refresh dns cache failure.");
                    throw e;
                } else {
                    NetworkLog.info("DnsStrategy", "Connection Failure, refresh dns cache success.");
                    return chain.proceed(request);
                }
            } else {
                throw e;
            }
        }
    }


}
