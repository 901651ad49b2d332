/*
 * Resolves host names to DnsData. It checks the DnsCache first, and on a miss it queries the
 * HttpDnsService store and a list of DnsResolver3 in an order set by localFirst, then caches the
 * result. A cached entry whose a() is true is still returned at once, while a HostRefreshTask is
 * queued in the background. Per-host ReentrantLocks and the refreshingHosts set coordinate that
 * refresh and the blocking lookups. applyConfig swaps listeners, resolvers, whitelist, ttl and the
 * local-first flag at runtime. Successes and failures go to listeners on an executor through
 * reportEvent.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.hihonor.hm.httpdns.data.entity.DnsData;
import com.hihonor.hm.httpdns.sa.EventType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

public final class DnsResolver2 {
    public final DnsCache cache;
    /**
     * Holds one lock per host, created lazily by getHostLock.
     */
    public final ConcurrentHashMap<String, ReentrantLock> hostLocks;
    /**
     * When null, reportEvent does nothing.
     */
    public volatile List<DnsEventListener> listeners;
    /**
     * When true, the DnsResolver3 list is tried before the store.
     */
    public volatile boolean localFirst;
    public volatile List<DnsResolver3> resolvers;
    /**
     * Holds hosts that have a refresh task queued. It is only touched while synchronized on the
     * set itself.
     */
    public final HashSet<String> refreshingHosts = new HashSet<>(8);
    public final HttpDnsService store = new HttpDnsService();
    /**
     * A positive value replaces each successful result with a copy rebuilt through the result's
     * builder with this value. Zero or a negative value leaves results unchanged.
     */
    public volatile long ttl = 0;
    /**
     * In queryResolvers, null or empty lets every host through.
     */
    public volatile List<String> whitelist = null;

    public DnsResolver2(DnsCache dnsCache) {
        ConcurrentHashMap<String, ReentrantLock> concurrentHashMap = new ConcurrentHashMap<>(8);
        this.hostLocks = concurrentHashMap;
        this.localFirst = false;
        this.cache = dnsCache;
    }

    @WorkerThread
    @Nullable
    public final DnsData resolve(String str) {
        if (str == null) {
            return null;
        }
        // Read once, so the refresh task and the lookup use the same order even if applyConfig
        // runs meanwhile.
        boolean preferLocal = this.localFirst;
        DnsData cached = this.cache.get(str);
        if (cached != null) {
            if (cached.a()) {
                ReentrantLock hostLock = getHostLock(str);
                // tryLock keeps a cache hit from blocking. If another thread holds this host's
                // lock, that thread is already resolving or scheduling, so this one only logs.
                if (hostLock.tryLock()) {
                    HttpDnsLogger.debug("DnsManager", "The host: " + str + " cache is need update at thread " + Thread.currentThread().getName());
                    // Checking and adding under the set's monitor means two threads cannot both
                    // queue a task for a host that is already in the set.
                    synchronized (this.refreshingHosts) {
                    if (this.refreshingHosts.contains(str)) {
                        HttpDnsLogger.debug("DnsManager", "The host: " + str + " is refreshing cache, can do noting at current thread.");
                    } else {
                        HttpDnsLogger.debug("DnsManager", "The host: " + str + " addon refreshing host list at thread " + Thread.currentThread().getName() + ", wait for execute.");
                        this.refreshingHosts.add(str);
                        DnsExecutors.Holder.INSTANCE.refreshExecutor.submit(new HostRefreshTask(this, preferLocal, str));
                    }
                    }
                    hostLock.unlock();
                } else {
                    HttpDnsLogger.debug("DnsManager", "The host: " + str + " is refreshing, get lock fail, and do nothing at current thread.");
                }
            }
            HttpDnsLogger.debug("DnsManager", "The host: " + str + " result from cache. ");
            reportEvent(EventType.ANALYSIS, cached);
            return cached;
        }
        // On a miss, a blocking lock makes concurrent callers for the same host wait for the first
        // lookup instead of querying in parallel.
        ReentrantLock hostLock2 = getHostLock(str);
        hostLock2.lock();
        DnsData resolved;
        try {
        // Reading the cache again after getting the lock lets a waiting thread use the entry the
        // first thread stored and skip a second query.
        resolved = this.cache.get(str);
        if (resolved == null) {
            resolved = resolveInOrder(preferLocal, str);
            if (resolved != null) {
                this.cache.putAll(Collections.singletonList(resolved));
            }
        }
        } finally {
            hostLock2.unlock();
        }
        if (resolved != null) {
            reportEvent(EventType.ANALYSIS, resolved);
            return resolved;
        }
        return null;
    }

    @Nullable
    public final DnsData resolveInOrder(boolean preferLocal, String str) {
        // Both lists are read once, so a concurrent applyConfig cannot mix an old resolver list
        // with a new whitelist. For example, with preferLocal false the store is asked first, and
        // the resolvers are tried only if it returns null.
        List<DnsResolver3> list = this.resolvers;
        List<String> hosts = this.whitelist;
        if (preferLocal) {
            DnsData queryResolvers = queryResolvers(list, hosts, str);
            if (queryResolvers == null) {
                return queryService(str);
            }
            return queryResolvers;
        }
        DnsData queryService = queryService(str);
        if (queryService == null) {
            return queryResolvers(list, hosts, str);
        }
        return queryService;
    }

    @Nullable
    public final DnsData queryService(String str) {
        DnsData data = this.store.query(str);
        if (data == null) {
            EventType eventType = EventType.DNS_SERVICE_FAILURE;
            Objects.requireNonNull(this.store);
            // The failure event carries a DnsData built by DnsData.d for the host, because no real
            // result exists.
            reportEvent(eventType, DnsData.d(str, 1));
        } else {
            long currentTtl = this.ttl;
            if (currentTtl > 0) {
                DnsData.a_2 builder = data.c();
                builder.b(currentTtl);
                data = builder.a();
            }
            reportEvent(EventType.DNS_SERVICE_SUCCESS, data);
        }
        return data;
    }

    @Nullable
    public final DnsData queryResolvers(List<DnsResolver3> list, @Nullable List<String> hosts, String str) {
        // With whitelist ["a.com"] and host "b.com", allowed is false, so the method logs and
        // returns null without asking any resolver.
        boolean allowed = hosts == null || hosts.size() == 0 || hosts.contains(str);
        DnsData dnsData = null;
        if (!allowed) {
            HttpDnsLogger.error("DnsManager", "The host: " + str + " is not on whitelist.");
            return null;
        } else if (list == null) {
            return null;
        } else {
            // The first non-null lookup wins. Each resolver that returns null reports a failure
            // tagged with its getType() first. If all fail, or the list is empty, dnsData is still
            // null.
            for (DnsResolver3 resolver : list) {
                dnsData = resolver.lookup(str);
                if (dnsData != null) {
                    if (this.ttl > 0) {
                        DnsData.a_2 builder = dnsData.c();
                        builder.b(this.ttl);
                        dnsData = builder.a();
                    }
                    reportEvent(EventType.DNS_SERVICE_SUCCESS, dnsData);
                    return dnsData;
                }
                reportEvent(EventType.DNS_SERVICE_FAILURE, DnsData.d(str, resolver.getType()));
            }
            return dnsData;
        }
    }

    @NonNull
    public final List<DnsData> resolveBatchFromCache(List<String> list) {
        List<DnsData> results = this.store.queryAll(list);
        ArrayList<DnsData> arrayList = new ArrayList<>(results.size());
        if (results.size() > 0) {
            for (DnsData dnsData : results) {
                if (dnsData.b()) {
                    long currentTtl = this.ttl;
                    if (currentTtl > 0) {
                        DnsData.a_2 builder = dnsData.c();
                        builder.b(currentTtl);
                        dnsData = builder.a();
                    }
                    reportEvent(EventType.DNS_SERVICE_SUCCESS, dnsData);
                    arrayList.add(dnsData);
                } else {
                    reportEvent(EventType.DNS_SERVICE_FAILURE, dnsData);
                }
            }
        }
        return arrayList;
    }

    @Nullable
    public final List<DnsData> resolveBatchFromResolvers(@Nullable List<DnsResolver3> list, @Nullable List<String> hosts, @NonNull List<String> requested) {
        if (list == null) {
            return null;
        }
        ArrayList<String> allowedHosts = null;
        if (requested != null) {
            ArrayList<String> retained = new ArrayList<>(requested);
            ArrayList<String> rejected = new ArrayList<>(requested);
            if (hosts != null) {
                // retained becomes requested ∩ whitelist and rejected becomes requested −
                // whitelist. For example, [a, b] with [a] keeps [a] and logs [b]. A non-null but
                // empty whitelist keeps nothing, so the method returns null.
                retained.retainAll(hosts);
                rejected.removeAll(hosts);
                if (rejected.size() > 0) {
                    HttpDnsLogger.error("DnsManager", "Found host is not on whitelist, such as: " + rejected);
                }
            }
            allowedHosts = retained;
        }
        if (allowedHosts == null || allowedHosts.size() == 0) {
            return null;
        }
        Iterator<DnsResolver3> it = list.iterator();
        ArrayList<DnsData> results = null;
        while (it.hasNext()) {
            DnsResolver3 next = it.next();
            List<DnsData> found = next.lookupAll(allowedHosts);
            // The first resolver that returns a non-empty list decides the result. Its entries are
            // filtered by b(), so the returned list can still be empty. A resolver that returns an
            // empty list reports a failure for every allowed host before the next one is tried.
            if (found.size() > 0) {
                results = new ArrayList<>(found.size());
                for (DnsData dnsData : found) {
                    if (dnsData.b()) {
                        long currentTtl = this.ttl;
                        if (currentTtl > 0) {
                            DnsData.a_2 builder = dnsData.c();
                            builder.b(currentTtl);
                            dnsData = builder.a();
                        }
                        results.add(dnsData);
                        reportEvent(EventType.DNS_SERVICE_SUCCESS, dnsData);
                    } else {
                        reportEvent(EventType.DNS_SERVICE_FAILURE, dnsData);
                    }
                }
                return results;
            } else {
                Iterator<String> hostIterator = allowedHosts.iterator();
                while (hostIterator.hasNext()) {
                    reportEvent(EventType.DNS_SERVICE_FAILURE, DnsData.d(hostIterator.next(), next.getType()));
                }
            }
        }
        // Reached only when every resolver returned an empty list, so this is null.
        return results;
    }

    /**
     * synchronized makes the get-then-put atomic, so two threads cannot create different locks for
     * the same host.
     */
    public final synchronized ReentrantLock getHostLock(String str) {
        ReentrantLock reentrantLock;
        reentrantLock = this.hostLocks.get(str);
        if (reentrantLock == null) {
            HttpDnsLogger.debug("DnsManager", "The host: " + str + " lock is null, create new one.");
            reentrantLock = new ReentrantLock();
            this.hostLocks.put(str, reentrantLock);
        }
        return reentrantLock;
    }

    public final void reportEvent(@NonNull EventType eventType, @NonNull DnsData dnsData) {
        if (this.listeners == null) {
            return;
        }
        DnsExecutors executors = DnsExecutors.Holder.INSTANCE;
        // Passes the current listener list to a NetworkTypeReporter on the report executor, so
        // listener callbacks never run on the resolving thread.
        executors.reportExecutor.submit(new NetworkTypeReporter(this.listeners, eventType, dnsData));
    }

    public final synchronized void applyConfig(@NonNull DnsManager.DnsConfig dnsConfig) {
        // The config's enabled, ips, resolvers, hosts and timeoutMs fields map onto localFirst,
        // listeners, resolvers, whitelist and ttl.
        this.localFirst = dnsConfig.enabled;
        this.listeners = dnsConfig.ips;
        this.resolvers = dnsConfig.resolvers;
        this.whitelist = dnsConfig.hosts;
        this.ttl = dnsConfig.timeoutMs;
    }
}
