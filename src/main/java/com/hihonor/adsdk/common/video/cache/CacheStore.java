package com.hihonor.adsdk.common.video.cache;

import android.content.Context;

import androidx.annotation.WorkerThread;

public interface CacheStore {
    
    /**
     * clear cache.
     *
     * @param context context
     * @param url     url string.
     */
    @WorkerThread
    void clearCache(Context context, String url);
    
    /**
     * judge cache is ready for use
     *
     * @param context context
     * @return {@code true} is ready for use. {@code false} is not ready for use.
     */
    boolean isCacheReady(Context context);
    
    /**
     * judge whether url is cached
     *
     * @param context context
     * @param url     url string.
     * @return {@code true} is cached. {@code false} is not cached.
     */
    boolean isCached(Context context, String url);
    
    /**
     * Unlike isCached, the caller supplies the cache path to check alongside the original url.
     */
    boolean isCachedAt(Context context, String originalUrl, String cachePath);
    
    /**
     * obtain cached path url.
     *
     * @param context context
     * @param url     url string.
     * @return cached path.
     */
    String getCachedPath(Context context, String url);
    
    /**
     * notify error. if you want throw exception, implement is here.
     *
     * @param reason reason message.
     */
    void notifyError(String reason);
}
