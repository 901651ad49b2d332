package com.hihonor.adsdk.common.video.cache;

import android.content.Context;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.common.thread.TaskExecutor;
import com.hihonor.adsdk.common.video.exo.googleplayer.GoogleExoVideoPlayer;
import com.hihonor.adsdk.common.video.exo.googleplayer.PlayerPool;

import unnamed.LogTask;

public interface CacheCallback {

    /**
     * on cache event callback
     *
     * @param context context
     * @param success result flag of the cache event.
     * @param url     related URL
     */
    void onCacheEvent(@NonNull final Context context, boolean success, String url);

    /**
     * default CacheCallback implement. hands the url to a task run by TaskExecutor.
     */
    class DefaultCallback implements CacheCallback {
        @Override
        public void onCacheEvent(@NonNull final Context context, final boolean success, String url) {
            // The url is handed to TaskExecutor whatever success is, so failed cache events are
            // passed on as well; context is not read.
            TaskExecutor.execute(new LogTask(url, 1));
        }


        private static void notifyListener(String url) {
            GoogleExoVideoPlayer googleExoVideoPlayer = PlayerPool.getInstance().getPlayer();
            // PlayerPool may hold no player; in that case the url is dropped rather than kept for
            // a later player.
            if (googleExoVideoPlayer != null) {
                googleExoVideoPlayer.preload(url);
            }
        }

        /**
         * dispatch the url to the current player, if there is one
         */
        public static void dispatch(String url) {
            notifyListener(url);
        }
    }

    /**
     * ClearCallback. clears the cache of the url when the flag is set
     */
    class ClearCallback implements CacheCallback {
        @Override
        public void onCacheEvent(@NonNull final Context context, boolean success, String url) {
            // A failed event leaves the cached data in place. clearCache is marked @WorkerThread,
            // so this callback must not be invoked on the main thread.
            if (success) {
                CacheManager.getInstance().getCacheStore().clearCache(context, url);
            }
        }
    }
}
