/*
 * Declares how playback sources are built over a shared cache, and how a URL is pre-cached in the
 * background or has its pre-cache cancelled. Both default overloads end in the five-argument
 * method.
 */
package com.hihonor.adsdk.common.video.cache2;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.source.i;
import com.google.android.exoplayer2.upstream.cache.Cache;

import java.util.HashMap;
import java.util.Map;

public interface CachedMediaSourceFactory {


    i createMediaSource(
            Cache cache,
            String url,
            Map<String, String> headers,
            boolean useCache,
            @Nullable String cacheKey);

    default i createMediaSource(
            Cache cache,
            String url) {
        return createMediaSource(cache, url, true, null);
    }


    default i createMediaSource(
            Cache cache,
            String url,
            boolean useCache,
            @Nullable String cacheKey) {
        // A fresh empty map is created on each call, so callers that pass no headers never share
        // one mutable map.
        return createMediaSource(cache, url, new HashMap<>(), useCache, cacheKey);
    }


    void cancelPreCache();


    void preCache(
            Cache cache,
            String url,
            Map<String, String> headers);


}
