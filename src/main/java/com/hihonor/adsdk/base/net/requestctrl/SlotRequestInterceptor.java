/*
 * Throttles ad requests per ad slot using the request-control strategy from ConfigManager.
 * getInstance hands out one interceptor per slot from a shared map, and isIntercept is called
 * before each request. Within a time window it lets the first effectiveOrder calls pass, then lets
 * one through only when intervalTime seconds have passed since the last allowed call. A null or
 * invalid strategy disables throttling.
 */
package com.hihonor.adsdk.base.net.requestctrl;

import android.os.SystemClock;
import android.text.TextUtils;

import com.hihonor.adsdk.base.net.resp.ConfigResp;
import com.hihonor.adsdk.common.log.Logger2;
import com.hihonor.adsdk.common.safe.SafeMap;

import java.util.Map;

/**
 * RequestInterceptStrategy
 *
 */
public class SlotRequestInterceptor implements InterceptStrategy {

    private static final String LOG_TAG = "RequestInterceptStrategyImpl";

    private static final long MILLIS_PER_SECOND = 1000L;

    /**
     * One entry per slot id, created on first use; nothing in this class removes entries.
     */
    private static final Map<String, InterceptStrategy> INSTANCES = new SafeMap<>();

    private final String adSlotId;

    private int requestCount = 0;

    /**
     * Both times come from SystemClock.elapsedRealtime, so wall-clock changes do not affect them;
     * the initial 0 makes the first call open a new window once uptime exceeds the window length.
     */
    private long windowStartTime = 0; // 有效拦截时长窗口起始时间，单位毫秒

    private long lastRequestTime = 0; // 实际请求的时间，单位毫秒

    private SlotRequestInterceptor(String adSlotId) {
        this.adSlotId = adSlotId;
    }

    /**
     * 获取请求拦截策略实例
     *
     * @param adSlotId 广告位id
     * @return 请求拦截策略实例
     */
    public static InterceptStrategy getInstance(String adSlotId) {
        // Callers get null for an empty slot id and must handle it.
        if (TextUtils.isEmpty(adSlotId)) {
            Logger2.error(LOG_TAG, "get adSlotId is empty");
            return null;
        }
        // An unlocked read comes first, then a recheck under the class lock, so concurrent first
        // calls for one slot end up sharing a single instance.
        InterceptStrategy interceptStrategy = INSTANCES.get(adSlotId);
        if (interceptStrategy == null) {
            synchronized (SlotRequestInterceptor.class) {
                interceptStrategy = INSTANCES.get(adSlotId);
                if (interceptStrategy == null) {
                    interceptStrategy = new SlotRequestInterceptor(adSlotId);
                    INSTANCES.put(adSlotId, interceptStrategy);
                }
            }
        }
        return interceptStrategy;
    }

    @Override
    public boolean isIntercept() {
        ConfigResp.ReqCtrlStrategy strategy = getStrategy();
        Logger2.info(LOG_TAG,
            "isIntercept adSlotId=" + adSlotId + " strategy=" + strategy);
        if (strategy == null || strategy.isInvalid()) {
            return false;
        }
        StringBuilder builder = new StringBuilder();
        long currentTime = SystemClock.elapsedRealtime();
        long interval = currentTime - windowStartTime;
        builder.append("isIntercept windowInterval:")
            .append(interval).append("ms").append("; ");
        // Example with effectiveOrder 3, intervalTime 2 and effectiveDuration 10: calls at 0s, 1s
        // and 2s pass by count; a call at 3s is blocked because 3 is not past 2+2; a call at 4.5s
        // passes and becomes the last time; a call after 10s resets the window.
        if (currentTime > windowStartTime
            + strategy.getEffectiveDuration() * MILLIS_PER_SECOND) {
            resetWindow(currentTime); // 新的拦截窗口
            builder.append("new windows").append("; ");
        }
        // Blocked calls are counted as well, so the count measures attempts in the window, not
        // passes.
        requestCount++;
        long interceptInterval = currentTime - lastRequestTime;
        Logger2.info(LOG_TAG,
            builder.append("isIntercept requestCount:")
                .append(requestCount).append(", requestInterval:")
                .append(interceptInterval).append("ms").append(";").toString());
        if (requestCount <= strategy.getEffectiveOrder()) { // 请求次数小于或等于最大次数
            lastRequestTime = currentTime;
            return false;
        }
        if (currentTime > lastRequestTime // 记录本次请求时间
            + strategy.getIntervalTime() * MILLIS_PER_SECOND) {
            lastRequestTime = currentTime;
            return false;
        }
        Logger2.info(LOG_TAG, "isIntercept ture");
        return true;
    }

    private void resetWindow(long windowStartTime) {
        requestCount = 0; // 清零重新计数
        lastRequestTime = 0; // 重新计时
        this.windowStartTime = windowStartTime;
    }

    /**
     * Read on every isIntercept call, so a newly saved config takes effect for existing slot
     * instances.
     */
    public ConfigResp.ReqCtrlStrategy getStrategy() {
        return ConfigManager.getInstance().getReqCtrlStrategy();
    }

}
