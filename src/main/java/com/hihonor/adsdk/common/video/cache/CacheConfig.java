package com.hihonor.adsdk.common.video.cache;

import com.hihonor.adsdk.common.config.ConfigProvider.AdConfig;
import com.hihonor.adsdk.common.log.Logger2;

import unnamed.AdViewUtils;
import unnamed.StringUtils;

public class CacheConfig {
    
    private static final String TAG = "CacheConfig";
    
    private static final int DEFAULT_MAX_COUNT = 10;
    
    private static final long DEFAULT_MAX_SIZE = 50 * 1024 * 1024L;
    
    /**
     * obtain max cache count from config.
     *
     * @return the max cache count to store in system storage device.
     */
    public static int getMaxCacheCount() {
        int max = AdConfig.getInstance().cacheMaxCount;
        // Zero or a negative configured count falls back to DEFAULT_MAX_COUNT, 10.
        if (max <= 0) {
            max = DEFAULT_MAX_COUNT;
        }
        Logger2.debug(TAG, AdViewUtils.format("CacheConfig  maxCacheCount:", max));
        return max;
    }
    
    /**
     * obtain max cache size from config.
     *
     * @return the max cache size (maxCacheSize MB) to store in system storage device.
     */
    public static long getMaxCacheSize() {
        long maxSize = AdConfig.getInstance().cacheMaxSize;
        if (maxSize > 0) {
            // The config value is in MB. For example, 20 becomes 20 * 1024 * 1024 = 20971520
            // bytes. The arithmetic is done in long.
            maxSize = maxSize * 1024 * 1024L;
        } else {
            Logger2.debug(TAG, "CacheConfig maxCacheSize is invalid, use default value");
            // Zero or negative falls back to 50 MB, which is 52428800 bytes.
            maxSize = DEFAULT_MAX_SIZE;
        }
        Logger2.debug(TAG, StringUtils.format("CacheConfig  maxCacheSize:", maxSize));
        return maxSize;
    }
}
