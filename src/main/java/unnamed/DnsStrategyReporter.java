/*
 * Holds an analytics instance registered under a fixed tag, reusing an existing one or creating
 * one with the given collect URL, and turns event parameter maps into string maps.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.hihonor.hianalytics.process.HiAnalyticsConfig;
import com.hihonor.hianalytics.process.HiAnalyticsInstance;
import com.hihonor.hianalytics.process.HiAnalyticsManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * @Description: Dns策略上报
 */
public final class DnsStrategyReporter {

    public final String tag = "DnsStrategy";

    public HiAnalyticsInstance instance;



    /**
     * 初始化
     *
     * @param context    context
     * @param collectUrl 网关地址
     */
    public DnsStrategyReporter(Context context, String collectUrl) {
        // Because the tag is looked up first, a second reporter shares the first instance and its
        // collectUrl is not applied.
        instance = HiAnalyticsManager.getInstanceByTag(tag);
        if (instance == null) {
            // 设置数据采集策略
            HiAnalyticsConfig operConf = new HiAnalyticsConfig.Builder()
                    // 设置上报地址
                    .setCollectURL(collectUrl).build();

            // 设置Instance的创建标识tag,以及Application Context、数据采集策略
            instance = new HiAnalyticsInstance.Builder(context)
                    .setOperConf(operConf)
                    .create(tag);

            // create may yield null, so the app id is set only on a real instance.
            if (instance != null) {
                // 设置应用ID
                instance.setAppid("APP_ID_PLACEHOLDER");
            }
        }
    }

    @NonNull
    public final LinkedHashMap<String, String> toStringMap(Map<String, ?> eventParamsMap) {
        LinkedHashMap<String, String> desMap = new LinkedHashMap<>();
        if (eventParamsMap == null) {
            return desMap;
        }

        // String.valueOf turns a null value into the text "null", and entries keep the source
        // map's iteration order.
        for (Map.Entry<String, ?> entry : eventParamsMap.entrySet()) {
            desMap.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return desMap;
    }
}
