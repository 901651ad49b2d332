/*
 * Looks up cached DNS data by host, returning null on a miss, and stores a batch of entries.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.hihonor.hm.httpdns.data.entity.DnsData;

import java.util.List;

public interface DnsCache {
    @Nullable
    DnsData lookup(String host);

    void storeAll(List<DnsData> dnsDataList);
}
