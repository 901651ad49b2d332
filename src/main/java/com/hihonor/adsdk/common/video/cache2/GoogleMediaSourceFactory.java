/*
 * Builds playback objects for a URL that read through the shared cache obtained from
 * GooglePlayerCacheManager, with an HTTP factory backed by OkHttp calls for network reads. The
 * HTTP factory and the cache-file factory are each wrapped in TimingDataSourceFactory. Its
 * TimingDataSource logs open cost, first-read latency and transfer events, and passes the data
 * through unchanged. HTTP responses are checked by isValidContentType, and static helpers log
 * transfer statistics.
 */
package com.hihonor.adsdk.common.video.cache2;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.o;
import com.google.android.exoplayer2.source.i;
import com.google.android.exoplayer2.source.n;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.hihonor.adsdk.common.log.Logger2;
import com.hihonor.adsdk.common.video.HttpClientProvider;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Request;

import unnamed.AdViewUtils;
import unnamed.BandwidthTracker;
import unnamed.BuilderAppender;
import unnamed.CallbackAdapter2;
import unnamed.DataSourceProvider;
import unnamed.DataTransferListener;
import unnamed.ExtractorProvider;
import unnamed.MediaExtractorsFactory;
import unnamed.OkHttpSource;
import unnamed.StringBuilderFactory;
import unnamed.StringUtils2;

public class GoogleMediaSourceFactory {
    private static final String TAG = "GoogleDataSourceV2";

    private static final String USER_AGENT = "User-Agent";

    private static final String RESOURCE_SCHEME = "android.resource";

    private static int CONNECT_TIMEOUT_MS = 8000;

    private static int READ_TIMEOUT_MS = 8000;
    private DataSourceProvider dataSourceFactory;

    private final Context appContext;
    private Cache cache;

    /**
     * Keeps the application context instead of the given one and fetches the shared cache once.
     * That cache is null when the manager's cache source is not a CacheBackedSource, and every
     * object built later uses this same value.
     */
    public GoogleMediaSourceFactory(Context context) {
        Logger2.info(TAG, "GoogleDataSourceV2");
        appContext = context.getApplicationContext();
        cache = GooglePlayerCacheManager.getInstance().getSimpleCache(context);
    }

    /**
     * Each request gets its own call from the single client held by HttpClientProvider, so all
     * HTTP reads share that client's configuration.
     */
    private static Call newHttpCall(Request request) {
        return HttpClientProvider.getInstance().getClient().newCall(request);
    }

    /**
     * Accepts any content type except one that begins with text/html. Null or empty gives true
     * after an error log, "video/mp4" gives true, and "text/html; charset=utf-8" gives false.
     */
    private static boolean isValidContentType(String contentType) {
        if (TextUtils.isEmpty(contentType)) {
            Logger2.error(TAG, "handle content type input is empty");
            return true;
        }
        Logger2.info(TAG, BuilderAppender.concat("handle content type input = ", contentType));
        if (contentType.startsWith("text/html")) {
            return false;
        }
        return true;
    }

    /**
     * Wraps another data source and adds timing logs. Data, URI and transfer listeners go to the
     * wrapped source, while response headers are always reported as an empty map.
     */
    public static class TimingDataSource implements com.google.android.exoplayer2.upstream.a_2 {
        /** Wrapped upstream DataSource */
        private com.google.android.exoplayer2.upstream.a_2 upstream;

        /** Data source name used in logs, e.g. httpSource or cacheRead */
        private String sourceName;

        /**
         * Elapsed-realtime value taken at each open, used as the base for both the open cost and
         * the first-read cost.
         */
        private long startTimeMs;

        /**
         * True from each open until the first read that returns data, so first-read latency is
         * logged once per open.
         */
        private boolean awaitingFirstRead = true;

        public TimingDataSource(com.google.android.exoplayer2.upstream.a_2 upstream, String sourceName) {
            this.upstream = upstream;
            this.sourceName = sourceName;
        }

        @Override
        public void close() throws IOException {
            Logger2.info(TAG, "close file");

            upstream.close();
        }

        @Override
        public long open(DataSpec dataSpec) throws IOException {
            startTimeMs = SystemClock.elapsedRealtime();
            Logger2.debug(TAG,
                    StringBuilderFactory.newBuilder("open file:").append(dataSpec.f).append(" pos:")
                                    .append(dataSpec.f).append(" length: ").append(dataSpec.g)
                            .toString());
            // Reset before opening the upstream, so a reused instance measures its new first read
            // instead of staying silent after an earlier one.
            awaitingFirstRead = true;
            long length = upstream.open(dataSpec);
            Logger2.debug(TAG, sourceName + "#open# length: " + length + " cost: "
                    + (SystemClock.elapsedRealtime() - startTimeMs));
            return length;
        }

        @Override
        public int read(byte[] buffer, int offset, int length) throws IOException {
            if (awaitingFirstRead) {
                Logger2.info(TAG, AdViewUtils.concatInt("first read: ", length));
            }
            int readed = upstream.read(buffer, offset, length);
            // Only a positive count clears the flag, so a read returning 0 or -1 keeps it set and
            // the requested length is logged again on the next read. Example: open at 100 ms and a
            // first read of 4096 bytes at 130 ms logs cost 30.
            if (awaitingFirstRead && readed > 0) {
                awaitingFirstRead = false;
                Logger2.info(TAG,
                        sourceName + "#first read length: " + readed + " cost: "
                                + (SystemClock.elapsedRealtime() - startTimeMs));
            }
            return readed;
        }

        @Override
        public void addTransferListener(@NonNull DataTransferListener transferListener) {
            upstream.addTransferListener(transferListener);
        }

        @Override
        public Map getResponseHeaders() {
            return Collections.emptyMap();
        }

        @Nullable
        @Override
        public Uri getUri() {
            return upstream.getUri();
        }
    }

    /**
     * Produces TimingDataSource instances named with the given label, so the logs tell the HTTP
     * path and the cache-file path apart.
     */
    public static class TimingDataSourceFactory implements com.google.android.exoplayer2.upstream.a_2.a_3 {

        private final com.google.android.exoplayer2.upstream.a_2.a_3 upstreamFactory;

        /** Data source name used in logs, e.g. httpSource or cacheRead */
        private String sourceName;

        public TimingDataSourceFactory(
                @NonNull com.google.android.exoplayer2.upstream.a_2.a_3 upstreamFactory, String sourceName) {
            this.upstreamFactory = upstreamFactory;
            this.sourceName = sourceName;
        }

        @NonNull
        @Override
        public com.google.android.exoplayer2.upstream.a_2 createDataSource() {
            // A fresh upstream is created on every call. The listener added next reaches the
            // wrapped source through TimingDataSource's forwarding.
            com.google.android.exoplayer2.upstream.a_2 upstream =
                    new TimingDataSource(upstreamFactory.createDataSource(), sourceName);
            upstream.addTransferListener(
                    new DataTransferListener() {
                        @Override
                        public void onTransferInitializing(com.google.android.exoplayer2.upstream.a_2 aDataSource,
                                DataSpec dataSpec, boolean isNetwork) {
                            Logger2.error(TAG,
                                    StringUtils2.concatBoolean("onTransferInitializing isNetwork:",
                                            isNetwork));
                        }

                        @Override
                        public void onTransferStart(com.google.android.exoplayer2.upstream.a_2 aDataSource,
                                DataSpec dataSpec, boolean isNetwork) {
                            Logger2.error(TAG,
                                    StringUtils2.concatBoolean("onTransferStart isNetwork:",
                                            isNetwork));
                        }

                        @Override
                        public void onBytesTransferred(com.google.android.exoplayer2.upstream.a_2 aDataSource,
                                DataSpec dataSpec, boolean isNetwork, int bytesTransferred) {
                        }

                        @Override
                        public void onTransferEnd(com.google.android.exoplayer2.upstream.a_2 aDataSource,
                                DataSpec dataSpec, boolean isNetwork) {
                            Logger2.error(TAG, "onTransferEnd");
                        }
                    });
            return upstream;
        }
    }

    /**
     * Builds a new playback object for the URL on every call, each with its own bandwidth tracker
     * and HTTP factory. The layers run from HTTP source to timing wrapper, then cache factory,
     * then item. A null URL leaves the item's address null.
     */
    public i createMediaSource(String url) {
        BandwidthTracker defaultBandwidthMeter = new BandwidthTracker.Builder(appContext).build();
        // Bandwidth events are delivered on the main thread through a handler bound to the main
        // looper.
        defaultBandwidthMeter.addEventListener(
                new Handler(Looper.getMainLooper()), ExtractorProvider.secondInstance);

        OkHttpSource.HttpDataSourceFactory httpDataSourceFactory =
                new OkHttpSource.HttpDataSourceFactory(request -> newHttpCall(request));

        // Responses are checked with isValidContentType, which returns false for an HTML content
        // type.
        httpDataSourceFactory.contentTypeValidator = contentType -> isValidContentType(contentType);
        httpDataSourceFactory.client = defaultBandwidthMeter;

        TimingDataSourceFactory upstreamFactory =
                new TimingDataSourceFactory(httpDataSourceFactory, "httpSource");

        // The cache factory gets the shared cache, a timed file factory labelled cacheRead, and a
        // wrapper around the timed HTTP factory built with the application context.
        CacheDataSource.b factory = new CacheDataSource.b();
        factory.a = cache;
        factory.b =
                new TimingDataSourceFactory(
                        new FileDataSource.b(), "cacheRead");
        factory.d = new com.google.android.exoplayer2.upstream.b.a_2(appContext, upstreamFactory);
        factory.e = 2;

        MediaExtractorsFactory extractorsFactory = new MediaExtractorsFactory();
        CallbackAdapter2 callbackAdapter2 = new CallbackAdapter2(extractorsFactory);
        com.google.android.exoplayer2.drm.a_2 drmSessionManagerProvider =
                new com.google.android.exoplayer2.drm.a_2();
        com.google.android.exoplayer2.upstream.d loadErrorHandlingPolicy =
                new com.google.android.exoplayer2.upstream.d();
        o emptyItem = o.i_3;

        o.b builder = new o.b();
        builder.b = url == null ? null : Uri.parse(url);
        o mItem = builder.a();

        // Throws NullPointerException if the built item's d field is null, before the returned
        // object is constructed.
        Objects.requireNonNull(mItem.d);
        Object customCacheKey = mItem.d.g;

        // The DRM provider is queried for this specific item. The timing wrappers inside the cache
        // factory log every open and first read made while loading.
        return new n(
                mItem,
                factory,
                callbackAdapter2,
                drmSessionManagerProvider.a(mItem),
                loadErrorHandlingPolicy,
                1048576);
    }

    private static void logTransferStats(int elapsedMs, long bytes, long bitrate) {
        Logger2.info(TAG,
                "elapsedMs = " + elapsedMs + ", bytes = " + bytes + ", bitrate = " + bitrate);
    }

    /**
     * Public static entry that forwards to the private logger. For example, (200, 50000, 2000000)
     * logs "elapsedMs = 200, bytes = 50000, bitrate = 2000000".
     */
    public static void reportTransferStats(int elapsedMs, long bytes, long bitrate) {
        logTransferStats(elapsedMs, bytes, bitrate);
    }
}
