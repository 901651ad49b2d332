/*
 * Runnable that works out a numeric network-type code from the active connection and hands it,
 * with a stored event type and DnsData, to each registered DnsEventListener. The code comes from
 * the ConnectivityManager of the context held by the DnsManager singleton. A missing context or
 * manager, an unavailable network, or any exception during the query leaves the code at 0. All
 * listeners get the same map instance, so a change one listener makes is seen by the listeners
 * after it.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.hm.httpdns.data.entity.DnsData;
import com.hihonor.hm.httpdns.sa.EventType;

import java.util.HashMap;
import java.util.List;

public final class NetworkTypeReporter implements Runnable {
    public final LegacyCallback callback;
    public final DnsData dnsData;
    public final EventType eventType;
    public final List<DnsEventListener> listeners;

    /**
     * The list reference is stored as given. A null list means run notifies no listeners.
     */
    public NetworkTypeReporter(@Nullable List list, @NonNull EventType eventType, @NonNull DnsData dnsData) {
        this.listeners = list;
        this.callback = null;
        this.eventType = eventType;
        this.dnsData = dnsData;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // With nobody to notify, the network is not queried at all.
        if (this.listeners == null && this.callback == null) {
            return;
        }
        HashMap commonParams = new HashMap();
        Context context = DnsManager.SingletonHolder.instance.getContext();
        int i = 0;
        if (context != null) {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                if (connectivityManager != null) {
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                        int type = activeNetworkInfo.getType();
                        // Type 0 connections are split by subtype into codes 1 to 4. Subtypes 1,
                        // 2, 4, 7, 11 and 16 give 1; subtypes 3, 5, 6, 8, 9, 10, 12, 14, 15 and 17
                        // give 2; subtype 20 gives 4; subtype 0 keeps 0; every other subtype,
                        // listed or not, falls to 3. For example, subtype 15 yields 2 and subtype
                        // 25 yields 3.
                        if (type == 0) {
                            switch (activeNetworkInfo.getSubtype()) {
                                case 0:
                                    break;
                                case 1:
                                case 2:
                                case 4:
                                case 7:
                                case 11:
                                case 16:
                                    i = 1;
                                    break;
                                case 3:
                                case 5:
                                case 6:
                                case 8:
                                case 9:
                                case 10:
                                case 12:
                                case 14:
                                case 15:
                                case 17:
                                    i = 2;
                                    break;
                                case 13:
                                case 18:
                                case 19:
                                default:
                                    i = 3;
                                    break;
                                case 20:
                                    i = 4;
                                    break;
                            }
                        } else if (type == 1) {
                            i = 5;
                        } else {
                            i = type == 9 ? 6 : 0;
                        }
                    }
                } else {
                    i = 0;
                }
            } catch (Exception e) {
                i = 0;
            }
        }
        // The boxed code under "network_type" is the only entry listeners receive in the map.
        commonParams.put("network_type", Integer.valueOf(i));
        List<DnsEventListener> list = this.listeners;
        if (list != null) {
            // Listeners are called in list order on the thread running this Runnable. An exception
            // from one listener skips the listeners after it.
            for (DnsEventListener listener : list) {
                listener.onEvent(this.eventType, this.dnsData, commonParams);
            }
        }
        LegacyCallback callback = this.callback;
        if (callback != null) {
            HashMap reportParams = new HashMap();
            int ordinal = this.eventType.ordinal();
            EventType eventType = ordinal != 5 ? ordinal != 6 ? EventType.ANALYSIS : this.dnsData.getType() == 1 ? EventType.LOCAL_FAILURE : EventType.REQUEST_FAILURE : this.dnsData.getType() == 1 ? EventType.LOCAL : EventType.REQUEST;
            int ordinal2 = eventType.ordinal();
            if (ordinal2 != 0 && ordinal2 != 1 && ordinal2 != 2) {
                reportParams.put("is_success", 0);
                reportParams.put("analysis_type", Integer.valueOf(this.dnsData.getType()));
                reportParams.put("host", this.dnsData.c);
                reportParams.put("is_cache", Integer.valueOf(this.dnsData.i ? 1 : 0));
            } else {
                reportParams.put("is_success", 1);
                reportParams.put("analysis_type", Integer.valueOf(this.dnsData.getType()));
                reportParams.put("host", this.dnsData.c);
                reportParams.put("analysis_ip", this.dnsData.e);
                reportParams.put("ttl", this.dnsData.f);
                reportParams.put("dns_server_ip", this.dnsData.h);
                reportParams.put("is_cache", Integer.valueOf(this.dnsData.i ? 1 : 0));
            }
            reportParams.putAll(commonParams);
            callback.onComplete();
        }
    }
}
