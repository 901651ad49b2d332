/*
 * Runs one of four deferred tasks chosen by taskType, each of which casts first and second to the
 * types it needs. Types 0 and 1 forward both objects to a drm call or an ad call. The default case
 * wraps second as an exception and reports it to a processing program's listener. Type 2 resolves
 * a batch of hosts, caches the results and reports each one.
 */
package unnamed;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.hm.httpdns.data.entity.DnsData;
import com.hihonor.hm.httpdns.sa.EventType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class MultiTaskRunnable implements Runnable {
    public final int taskType;
    public final Object first;
    public final Object second;

    public MultiTaskRunnable(Object first, Object second, int taskType) {
        this.taskType = taskType;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 1:
                com.hihonor.adsdk.picturetextad.e.f.r((com.hihonor.adsdk.picturetextad.e.f) this.first, (BaseAd) this.second);
                return;
            case 0:
                com.google.android.exoplayer2.drm.b.a_2 participant = (com.google.android.exoplayer2.drm.b.a_2) this.first;
                ((com.google.android.exoplayer2.drm.b) this.second).B(participant.a, participant.b);
                return;
            case 2:
                DnsResolver2 dnsResolver2 = (DnsResolver2) this.first;
                String[] hosts = (String[]) this.second;
                boolean localFirst = dnsResolver2.localFirst;
                List hostList = Arrays.asList(hosts);
                List<DnsProvider> list = dnsResolver2.resolvers;
                List<String> killHosts = dnsResolver2.killHosts;
                List<DnsData> dnsDatas;
                // With localFirst the resolvers are tried before the cache, and otherwise the
                // cache comes first; in both orders the other source is tried only when the first
                // one yields no entries.
                if (localFirst) {
                    dnsDatas = dnsResolver2.resolveBatchFromResolvers(list, killHosts, hostList);
                    if (dnsDatas == null || dnsDatas.size() == 0) {
                        dnsDatas = dnsResolver2.resolveBatchFromCache(hostList);
                    }
                } else {
                    dnsDatas = dnsResolver2.resolveBatchFromCache(hostList);
                    // The cache lookup is cast to ArrayList here, so it must return a non-null
                    // list.
                    if (((ArrayList) dnsDatas).size() == 0) {
                        dnsDatas = dnsResolver2.resolveBatchFromResolvers(list, killHosts, hostList);
                    }
                }
                // Only a non-empty result is cached, and each entry then reports an ANALYSIS
                // event.
                if (dnsDatas != null && dnsDatas.size() > 0) {
                    dnsResolver2.cache.putAll(dnsDatas);
                    for (DnsData data : dnsDatas) {
                        dnsResolver2.reportEvent(EventType.ANALYSIS, data);
                    }
                    return;
                }
                return;
            default:
                com.oplus.tbl.exoplayer2.effect.a_2 program = (com.oplus.tbl.exoplayer2.effect.a_2) this.first;
                Exception exception = (Exception) this.second;
                // The exception is wrapped through at.a before it reaches the program's listener
                // field d.
                program.d.b(com.oplus.tbl.exoplayer2.at.a(exception));
                return;
        }
    }
}
