/*
 * Singleton manager that supplies the shared media cache and tracks background pre-caching per
 * URL. preCache registers a CachedMediaSourceFactory for a URL and runs the work on TaskExecutor.
 * getMediaSource, onCacheFinish and cancelPreCache each remove that URL's entry, and the first and
 * last also cancel any pending pre-cache. The cache comes from the CacheBackedSource that
 * createCacheSource supplies to the base class's getCacheSource.
 */
package com.hihonor.adsdk.common.video.cache2;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.exoplayer2.source.i;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.hihonor.adsdk.common.config.ConfigProvider;
import com.hihonor.adsdk.common.log.Logger2;
import com.hihonor.adsdk.common.safe.SafeMap;
import com.hihonor.adsdk.common.thread.TaskExecutor;
import com.hihonor.adsdk.common.video.cache.CacheConfig;
import com.hihonor.adsdk.common.video.cache.manager.CacheSource;
import com.hihonor.adsdk.common.video.cache.manager.VideoCacheManager;

import java.util.HashMap;
import java.util.Map;

import unnamed.DeferredInitRunnable;

public class GooglePlayerCacheManager extends VideoCacheManager {

    private static final String TAG = "GooglePlayerCacheManager";

    private GooglePlayerCacheManager() {
    }

    /**
     * Maps a URL to the factory pre-caching it. Entries are removed when playback takes the URL,
     * when caching finishes or when it is cancelled, and a URL appears at most once as a key.
     */
    private final Map<String, CachedMediaSourceFactory> preCacheMap = new SafeMap<>();

    public static GooglePlayerCacheManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * The instance is created when getInstance first loads this holder, and JVM class
     * initialization runs the constructor exactly once.
     */
    public static class SingletonHolder {
        private static final GooglePlayerCacheManager INSTANCE = new GooglePlayerCacheManager();

        private SingletonHolder() {
        }

        public static GooglePlayerCacheManager getInstance() {
            return INSTANCE;
        }
    }

    @Override
    public void preCache(Context context, String url) {
        Logger2.info(TAG, "preCache");
        if (TextUtils.isEmpty(url)) {
            Logger2.error(TAG, "preCache,url is null,return");
            return;
        }
        // A new URL gets a factory that is given this manager. For a known URL, the method returns
        // if duplicate skipping is configured; otherwise it starts another pre-cache with the
        // existing factory.
        if (!preCacheMap.containsKey(url)) {
            Logger2.info(TAG, "preCache,not containsKey");
            CachedMediaSourceFactory sourceFactory = CacheSourceProvider.createSourceFactory(context,
                    new HashMap<String, String>(), this);
            preCacheMap.put(url, sourceFactory);
        } else {
            if (ConfigProvider.PRE_CACHE_SKIP_DUPLICATE.getValue()) {
                Logger2.error(TAG, "preCache,containsKey,return");
                return;
            }
        }
        // Both branches reach here. The task runs on TaskExecutor, so the caller does not wait for
        // the download.
        CachedMediaSourceFactory sourceFactory = preCacheMap.get(url);
        if (sourceFactory != null) {
            TaskExecutor.execute(new DeferredInitRunnable(this, context, sourceFactory, url));
        }
    }

    /**
     * Returns null when the base class's cache source is not a CacheBackedSource. Callers pass the
     * result straight on.
     */
    public Cache getSimpleCache(Context context) {
        Logger2.info(TAG, "getSimpleCache");
        CacheSource mCacheSource = getCacheSource(context);
        Cache cache = null;
        if (mCacheSource instanceof CacheBackedSource) {
            CacheBackedSource cacheBackedSource = (CacheBackedSource) mCacheSource;
            if (cacheBackedSource != null) {
                Logger2.info(TAG, "getSimpleCache,getCache");
                cache = cacheBackedSource.getCache();
            }
        }

        return cache;
    }

    @Override
    public CacheSource createCacheSource(Context context) {
        return new CacheBackedSource(context, CacheConfig.getMaxCacheSize(), null);
    }

    /**
     * Pre-caches with no extra headers into the same cache that getMediaSource reads from.
     */
    private void doPreCache(Context context, CachedMediaSourceFactory sourceFactory, String url) {
        Logger2.info(TAG, "preCache,doPreCacheVideo");
        sourceFactory.preCache(getSimpleCache(context), url, null);
    }

    /**
     * Returns null for an empty URL. A pending pre-cache is cancelled and its factory reused;
     * otherwise a new factory is made without this manager. The entry is then dropped, so a later
     * preCache for the URL starts afresh.
     */
    public i getMediaSource(Context context, String url, boolean isSkipCache) {
        if (TextUtils.isEmpty(url)) {
            Logger2.error(TAG, "getMediaSource,url is null,return");
            return null;
        }
        Cache simpleCache = this.getSimpleCache(context);
        CachedMediaSourceFactory targetSourceFactory = preCacheMap.get(url);
        if (targetSourceFactory != null) {
            Logger2.info(TAG, "getMediaSource,cancelPreCacheVideo");
            targetSourceFactory.cancelPreCache();
        } else {
            targetSourceFactory = CacheSourceProvider.createSourceFactory(context, new HashMap<String, String>());
        }
        i mediaSource =
                targetSourceFactory.createMediaSource(
                        simpleCache, url, new HashMap<String, String>(), isSkipCache, null);
        preCacheMap.remove(url);
        return mediaSource;
    }

    /**
     * Static bridge that lets code outside the class run the private doPreCache on a given
     * manager.
     */
    public static void startPreCache(GooglePlayerCacheManager manager,Context context, CachedMediaSourceFactory sourceFactory, String url) {
        manager.doPreCache(context, sourceFactory, url);
    }

    @Override
    public void onCacheFinish(String mediaUrl) {
        Logger2.info(TAG, "onCacheFinish");
        preCacheMap.remove(mediaUrl);
    }

    /**
     * Ignores empty URLs and URLs with no tracked factory. Otherwise it stops the pre-cache and
     * forgets the URL.
     */
    @Override
    public void cancelPreCache(String mediaUrl) {
        if (TextUtils.isEmpty(mediaUrl)) {
            Logger2.debug(TAG, "cancelPreCacheVideo url is null");
            return;
        }
        CachedMediaSourceFactory cachedMediaSourceFactory = preCacheMap.get(mediaUrl);
        if (cachedMediaSourceFactory != null) {
            Logger2.info(TAG, "cancelPreCacheVideo start");
            cachedMediaSourceFactory.cancelPreCache();
            preCacheMap.remove(mediaUrl);
        }
    }
}
