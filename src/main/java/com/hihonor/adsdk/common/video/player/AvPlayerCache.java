/*
 * Preloads video data into an on-disk cache by giving each URL its own background AVPlayer.
 * Callers use the one shared instance. clearCache creates or reuses a CacheEntry for the URL and
 * asks it to prepare, which makes that player fetch into the shared cache directory. Each entry
 * removes itself from cacheMap and releases its player once playback state 3 or an error is
 * reported, so a later call for the same URL builds a fresh entry. pauseCacheUrl and notifyError
 * only pause an entry that is still in the map.
 */
package com.hihonor.adsdk.common.video.player;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.common.log.Logger2;
import com.hihonor.adsdk.common.safe.SafeMap;
import com.hihonor.adsdk.common.video.cache.CacheStore;
import com.hihonor.adsdk.common.video.cache.listener.CacheListener;
import com.hihonor.mcs.media.datasource.AVLocalSource;
import com.hihonor.mcs.media.player.AVPlayer;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public class AvPlayerCache implements CacheStore, CacheListener {
    private static final String TAG = "AvPlayerCache";

    /**
     * Keyed by video URL and holds only entries whose preload has neither reached state 3 nor
     * failed; clearCache reuses a present entry instead of starting a second player for the same
     * URL.
     */
    public Map<String, CacheEntry> cacheMap = new SafeMap<>();

    public static class SingletonHolder {
        private static final AvPlayerCache INSTANCE = new AvPlayerCache();

        private SingletonHolder() {
        }

        public static AvPlayerCache getInstance() {
            return INSTANCE;
        }
    }

    public static AvPlayerCache getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Does nothing for a URL with no live entry, such as one that already finished, failed or was
     * never started.
     */
    private void pauseCache(String url) {
        CacheEntry entry = cacheMap.get(url);
        if (entry != null) {
            entry.pauseDownload();
        }
    }

    @Override
    public void clearCache(Context context, String url) {
        // A missing context or a null or empty URL only logs and returns; otherwise the entry is
        // built with the application context rather than the given one.
        if (context == null || context.getApplicationContext() == null || TextUtils.isEmpty(url)) {
            Logger2.error(TAG, "preCache error,context is null:" + url);
            return;
        }
        CacheEntry entry = cacheMap.get(url);
        if (entry == null) {
            entry = new CacheEntry(url, context.getApplicationContext(), cacheMap);
            cacheMap.put(url, entry);
        }
        entry.preLoad();
    }

    @Override
    public void pauseCacheUrl(String url) {
        pauseCache(url);
    }

    @Override
    public void notifyError(String videoUrl) {
        pauseCache(videoUrl);
    }

    /**
     * None of these queries reports cache information: each boolean query returns false and the
     * proxy URL is the input unchanged.
     */
    @Override
    public boolean isCacheReady(Context context) {
        return false;
    }

    @Override
    public boolean isCached(Context context, String url) {
        return false;
    }

    @Override
    public String getProxyUrl(Context context, String videoUrl) {
        return videoUrl;
    }

    @Override
    public boolean isCachedAt(Context context, String videoUrl, String from) {
        return false;
    }

    public class CacheEntry {

        @NonNull
        private AVPlayer player;
        private String url;

        /**
         * Uses the same directory name and size ratio as AvVideoPlayer, so preloads and playback
         * share one cache location. An IOException from getCanonicalPath is rethrown unchecked and
         * so escapes clearCache.
         */
        public CacheEntry(String url, Context context, Map<String, CacheEntry> cacheMap) {
            try {
                this.url = url;
                String cachePath = context.getCacheDir().getCanonicalPath()
                        + File.separator + AvVideoPlayer.CACHE_DIR_NAME;
                File cacheFile = new File(cachePath);
                if (!cacheFile.exists()) {
                    boolean mkdirs = cacheFile.mkdirs();
                    Logger2.debug(TAG, "create cache file:" + mkdirs);
                }
                Logger2.debug(TAG, "cachePath:" + cachePath);
                player = new AVPlayer(context);
                player.setOnPlaybackStateChangedListener(state -> onCacheFinish(url, cacheMap, state));
                player.setOnErrorListener((what, extra) -> onCacheError(cacheMap, url, what, extra));
                AVLocalSource dataSource = new AVLocalSource(context, url, cachePath, AvVideoPlayer.CACHE_SIZE_RATIO);
                player.setDataSource(dataSource, context);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        /**
         * Dropping the entry first means a later clearCache for this URL starts over; the player
         * is then freed without blocking.
         */
        private void onCacheError(Map map, String url, int code, String message) {
            Logger2.debug(TAG, "cache error:" + code + "," + message);
            map.remove(url);
            player.releaseAsync();
        }

        private void onCacheFinish(String url, Map cacheMap, int state) {
            // Only state 3 ends the preload; any other state is ignored and the entry stays in the
            // map.
            if (state == 3) {
                Logger2.debug(TAG, "onCacheFinish:" + url);
                cacheMap.remove(url);
                player.releaseAsync();
            }
        }

        public void preLoad() {
            Logger2.debug(TAG, "preLoad:" + url);
            player.prepare();
        }

        public void pauseDownload() {
            player.pauseDownload();
        }

        public String getUrl() {
            return url;
        }

    }
}
