/*
 * Gives OkHttp name resolution that goes through an HTTP DNS manager and falls back to system DNS.
 * The single instance, created through Holder, builds the manager in its constructor from the base
 * URL host and attaches a listener and a resolver made from DevKeyLoader key parts. lookup sends
 * names to Dns.SYSTEM when the static switch is off or no manager exists; otherwise it returns the
 * manager's first address and reports success or failure as an event.
 */
package com.hihonor.adsdk.base.net.dns;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.net.config.BaseUrlProvider;
import com.hihonor.adsdk.base.report.track.event.PlayErrorReport;
import com.hihonor.adsdk.base.report.track.event.params.ReportParams;
import com.hihonor.adsdk.base.report.track.source.ReportSourceProvider;
import com.hihonor.adsdk.common.log.Logger2;
import com.hihonor.hm.httpdns.data.entity.DnsData;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import okhttp3.Dns;

import unnamed.BuilderAppender;
import unnamed.DnsEventCallback;
import unnamed.DnsManager;
import unnamed.DnsManagerFactory;
import unnamed.DnsResolver;
import unnamed.StringUtils2;
import unnamed.TencentDnsResolver;

public final class HttpDnsManager {
    private static final String TAG = "HttpDnsHolder";

    /**
     * Static and read on every lookup call, so changing it affects later lookups without
     * rebuilding the manager.
     */
    private static boolean enableHttpDns = true;

    /**
     * Stays null when the factory throws, and lookup then uses system DNS.
     */
    private DnsManager dnsManager;

    private Dns dns;

    public static void setEnableHttpDns(boolean enableHttpDns) {
        HttpDnsManager.enableHttpDns = enableHttpDns;
        Logger2.info(TAG, StringUtils2.concatBoolean("enableHttpDns enable=", enableHttpDns));
    }

    public static String getHost() {
        String baseUrl = BaseUrlProvider.getBaseUrl();
        if (TextUtils.isEmpty(baseUrl)) {
            Logger2.info(TAG, "getHost()...baseUrl is null.");
            return null;
        }
        // getHost can itself return null, for example for text without a scheme, which is why
        // initDnsManager tests the result again.
        String host = Uri.parse(baseUrl).getHost();
        Logger2.info(TAG, BuilderAppender.concat("getHost()...host = ", host));
        return host;
    }

    private void initDnsManager() {
        Context context = HnAds.get().getContext();

        try {
            String host = getHost();
            if (!TextUtils.isEmpty(host)) {
                dnsManager = DnsManagerFactory.create(context, null, host);
            } else {
                dnsManager = DnsManagerFactory.create(context, null);
            }
        } catch (Throwable e) {
            Logger2.warn(TAG, "initDnsManager: No dependency on HttpDns");
            return;
        }

        List<DnsEventCallback> listeners = Arrays.asList(new DnsEventCallback[]{new DnsEventListener()});
        List<DnsResolver> resolvers;
        try {
            // The parts are passed in the order 0, 2, 1. A missing or malformed asset or a missing
            // resolver class ends in the catch, which leaves resolvers null and reports event
            // 30096.
            String[] parts = DevKeyLoader.loadKeyParts(HnAds.get().getContext().getResources());
            resolvers = Arrays.asList(
                TencentDnsResolver.create(parts[0], parts[2], parts[1], 2000));
        } catch (Throwable e) {
            resolvers = null;

            ReportParams reportParams = ReportSourceProvider.getReportParams();
            new PlayErrorReport("", reportParams,
                30096, "No dependency on TencentDns.").report();
            Logger2.warn(TAG, "initDnsManager: No dependency on TencentDns.");
        }
        DnsManager manager = dnsManager;
        // The new lists and the reset of configured, currentResolver and lastResolveTime happen
        // under the manager's own lock, so code holding that lock sees all of them or none.
        synchronized (manager) {
            manager.configured = false;
            manager.eventListeners = listeners;
            manager.resolvers = resolvers;
            manager.currentResolver = null;
            manager.lastResolveTime = 0L;
        }
        Logger2.info(TAG, "initDnsManager HttpDns End.");
    }

    private HttpDnsManager() {
        initDnsManager();
    }

    public Dns getDns() {
        // Created on the first call, and the same instance is returned afterwards.
        if (Objects.isNull(dns)) {
            dns = new HttpDns();
        }
        return dns;
    }

    /**
     * lookup
     *
     * @param hostname hostname
     * @return List Result
     * @throws UnknownHostException UnknownHostException
     */
    public List<InetAddress> lookup(@NonNull String hostname) throws UnknownHostException {
        Logger2.debug(TAG, "lookup hostname:%s, enableHttpDns:%s, dnsManager:%s",
            hostname, enableHttpDns, Objects.nonNull(dnsManager));
        if (!enableHttpDns || dnsManager == null) {
            return Dns.SYSTEM.lookup(hostname);
        }
        Logger2.info(TAG, "lookup enableHttpDns && dnsManager not null");

        String lookupIp = null;
        try {
            DnsData dnsData = dnsManager.lookup(hostname);
            // A null list inside dnsData makes isEmpty throw, and the catch below treats that like
            // an empty result. Only the first IP is used even when several come back.
            List<String> lookupIpList = dnsData == null ? Collections.emptyList() : dnsData.e;
            if (!lookupIpList.isEmpty()) {
                lookupIp = lookupIpList.get(0);
            }
        } catch (Throwable e) {
            Logger2.error(TAG, "dnsManager lookup failed, error = " + e);
        }

        ReportParams reportParams = ReportSourceProvider.getReportParams();
        // This covers no data, an empty list and any thrown error. Event 30112 is reported with
        // the hostname before the exception marks the name as unresolvable.
        if (lookupIp == null) {
            Logger2.info(TAG, "lookup failure.");
            new PlayErrorReport("", reportParams,
                30112, hostname).report();
            throw new UnknownHostException(BuilderAppender.concat("Lookup IP address is null.", hostname));
        }
        Logger2.info(TAG, "lookup succeed.");
        new PlayErrorReport("", reportParams,
            30111, lookupIp).report();

        // lookupIp is an IP literal, so getAllByName parses it into a one-element array without
        // another DNS query.
        return Arrays.asList(InetAddress.getAllByName(lookupIp));
    }

    public static HttpDnsManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The JVM initializes Holder only when INSTANCE is first read, so the manager and its DNS
     * setup are built once and only on demand.
     */
    public static final class Holder {
        public static final HttpDnsManager INSTANCE = new HttpDnsManager();

        private Holder() {
        }
    }

    public static boolean isEnableHttpDns() {
        return enableHttpDns;
    }

    public DnsManager getDnsManager() {
        return dnsManager;
    }
}
