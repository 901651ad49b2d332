/*
 * Builds DNS resolvers that share one cache. create stores an application-level context on a
 * process-wide singleton and lazily opens the shared DnsDaoImpl cache, falling back to
 * FallbackDnsCache if that throws. It then wraps the cache in a new DnsResolver2, applies any
 * config, and optionally queues a background preload of the given hosts.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DnsManager {
    public Context context;

    public static final class DnsConfig {
        public final boolean enabled;
        public final List<DnsEventListener> ips;
        public final List<String> hosts;
        public final long timeoutMs;
        public final List<DnsResolver3> resolvers;

        public static final class DnsConfigBuilder {
            public boolean enabled;
            public List<DnsEventListener> ips;
            public List<String> hosts;
            public long timeoutMs;
            public List<DnsResolver3> resolvers;

            /**
             * Creates the resolver list on first use; a null resolver is added as given, and the
             * builder is returned for chaining.
             */
            public final DnsConfigBuilder addResolver(@Nullable DnsResolver3 dnsResolver3) {
                List<DnsResolver3> list = this.resolvers;
                if (list != null) {
                    list.add(dnsResolver3);
                    return this;
                }
                ArrayList<DnsResolver3> arrayList = new ArrayList<>();
                this.resolvers = arrayList;
                arrayList.add(dnsResolver3);
                return this;
            }
        }

        /**
         * Copies references, not contents: the config's lists are the builder's lists, so adding a
         * resolver to the builder afterward also changes this config.
         */
        public DnsConfig(DnsConfigBuilder dnsConfigBuilder) {
            enabled = dnsConfigBuilder.enabled;
            ips = dnsConfigBuilder.ips;
            resolvers = dnsConfigBuilder.resolvers;
            hosts = dnsConfigBuilder.hosts;
            timeoutMs = dnsConfigBuilder.timeoutMs;
        }
    }

    public static final class SingletonHolder {
        /**
         * Class initialization of the holder gives one lazily created instance without explicit
         * locking.
         */
        @SuppressLint({"StaticFieldLeak"})
        public static final DnsManager instance = new DnsManager();
    }

    public DnsManager() {
        new AtomicBoolean();
    }

    public Context getContext() {
        return this.context;
    }

    @NonNull
    public static DnsResolver2 create(@NonNull Context context, @Nullable DnsConfig dnsConfig, @Nullable String... strArr) {
        DnsCache dnsCache;
        DnsManager dnsManager = SingletonHolder.instance;
        // A destroyed Activity or Service stored in this static singleton would stay reachable, so
        // its application context is kept instead; other contexts are stored as passed, and each
        // call replaces the previous one.
        if ((context instanceof Activity) || (context instanceof Service)) {
            context = context.getApplicationContext();
        }
        dnsManager.context = context;
        try {
            // Re-checking under the lock means concurrent first calls create only one DnsDaoImpl.
            if (DnsDaoImpl.instance == null) {
                synchronized (DnsDaoImpl.class) {
                    if (DnsDaoImpl.instance == null) {
                        DnsDaoImpl.instance = new DnsDaoImpl(context);
                    }
                }
            }
            dnsCache = DnsDaoImpl.instance;
        } catch (Exception e) {
            HttpDnsLogger.error("HttpDns", StringBuilderFactory.create("[getDnsCache]:").append(e.getMessage()).toString());
            dnsCache = FallbackDnsCache.Holder.INSTANCE;
        }
        DnsResolver2 dnsResolver2 = new DnsResolver2(dnsCache);

        if (dnsConfig != null) {
            dnsResolver2.applyConfig(dnsConfig);
        }
        if (strArr != null && strArr.length > 0) {
            if (strArr.length == 0) {
                HttpDnsLogger.error("DnsManager", "Preload fail because hosts is null");
                return dnsResolver2;
            }
            ExecutorHolder executorHolder = ExecutorHolder.Holder.INSTANCE;
            // The preload runs on the shared executor, and create does not wait for it.
            executorHolder.executor.submit(new MultiTaskRunnable(dnsResolver2, strArr, 2));
        }
        return dnsResolver2;
    }
}
