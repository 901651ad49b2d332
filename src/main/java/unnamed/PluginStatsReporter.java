/*
 * Puts plugin load and download outcomes into string maps and hands them to the plugin's
 * reportPlugin call, or, for loads, keeps them for later. One shared instance is created lazily
 * with double-checked locking on a volatile field. Failures while fetching the plugin or sending a
 * report are swallowed.
 */
package unnamed;

import android.app.Application;

import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.bridge.PluginInterface;

import java.util.HashMap;

public final class PluginStatsReporter {
    public static volatile PluginStatsReporter instance;

    /**
     * Deferred load reports keyed by event code; a later deferred load replaces the earlier one
     * under the same key.
     */
    public HashMap<String, HashMap<String, String>> reports = new HashMap<>();

    public static PluginStatsReporter getInstance() {
        if (instance == null) {
            synchronized (PluginStatsReporter.class) {
                if (instance == null) {
                    instance = new PluginStatsReporter();
                }
            }
        }
        return instance;
    }

    /**
     * start is compared with System.currentTimeMillis, so loadTime is elapsed milliseconds; for
     * example, a start taken 350 ms earlier gives "350". The reason is included only when status
     * is -1.
     */
    public final void reportLoad(Application application, String reason, long start, int status, boolean reportNow) {
        HashMap<String, String> report = new HashMap<>();
        com.vivo.adloadsdk.manager.entity.f entity = LightApp.getInstance().getReadyPlugin();
        report.put("pluginSv", String.valueOf(entity.a));
        report.put("pluginSvN", String.valueOf(entity.b_3));
        report.put("pluginApiVersion", String.valueOf(entity.c));
        if (status == -1) {
            report.put("reason", reason);
        }
        report.put("loadTime", String.valueOf((System.currentTimeMillis() - start)));
        report.put("pluginLoadStatus", String.valueOf(status));
        report.put("strategyId", String.valueOf(entity.g));
        if (reportNow) {
            try {
                PluginInterface plugin = (PluginInterface) PluginProvider.getPlugin(application);
                if (plugin != null) {
                    plugin.reportPlugin("244", report);
                }
            } catch (Exception e) {
            }
        } else {
            // Stored on the shared instance rather than on this one, replacing any earlier
            // deferred load report.
            getInstance().reports.put("244", report);
        }
    }

    /**
     * Builds the download event map with cfrom set to 242. The reason is added only when status is
     * 0, and breakpoint is stored as "1" or "0". A null strategyId is stored as the string "null".
     */
    public final void reportDownload(String pluginSv, String pluginSvN, String apiVersion, int status, String reason, String strategyId, boolean breakpoint) {
        HashMap hashMap = MapHelper.hashMapOf("dlPluginSv", pluginSv, "dlPluginSvN", pluginSvN);
        hashMap.put("dlPluginApiVersion", apiVersion);
        hashMap.put("cfrom", "242");
        hashMap.put("pluginDlStatus", String.valueOf(status));
        if (status == 0) {
            hashMap.put("reason", reason);
        }
        hashMap.put("strategyId", String.valueOf(strategyId));
        hashMap.put("isBreakpointDl", breakpoint ? "1" : "0");
        try {
            // the holder reference is always null here, so this ends in the catch below
            Application application = ((SdkRuntime.Holder) null).runtime.application;
            if (application != null) {
                PluginInterface plugin = (PluginInterface) PluginProvider.getPlugin(application);
                if (plugin != null) {
                    plugin.reportPlugin(hashMap);
                }
            }
        } catch (Exception e) {
        }
    }

}
