/*
 * Runs one HTTP request built from its Request and reports the outcome through onSuccess or
 * onError. prepareCall must run once first to obtain the raw call; enqueueCall then sends it
 * asynchronously and retries socket timeouts by rebuilding the call, up to the request's retry
 * count. A usable response is converted and then written to the shared cache store by saveToCache,
 * or removed from it, according to the request's cache mode and the response headers. Only after
 * that is it reported as a success.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.lzy.okgo.cache.CacheEntity;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.base.Request;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Locale;
import java.util.StringTokenizer;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Response;

/**
 * Defines an Abstract Base Callback.
 */
public abstract class AbstractCallback<T> implements ResponseCallback<T> {

    public ResponseHandler<T> callback;
    /**
     * Set to true by the first prepareCall and never cleared in this class, so any later
     * prepareCall sees it and throws.
     */
    public boolean canceled;

    /**
     * Number of timeout retries made so far; volatile because OkHttp's callback threads update it.
     */
    public volatile int retryCount;
    public Request<T, ? extends Request> request;

    /**
     * The call currently in flight; each retry replaces it with a freshly built call.
     */
    public Call call;
    public CacheEntity<T> cacheEntity;

    public AbstractCallback(Request<T, ? extends Request> request) {
        this.retryCount = 0;
        this.request = request;
    }

    /**
     * Called before conversion for any response that is not 404 or 5xx. Returning true means the
     * subclass has handled the response, and no success, error or cache write follows.
     */
    public boolean onResponseIntercepted(Call call, Response rawResponse) {
        return false;
    }

    /**
     * Synchronized so two threads cannot both pass the check; every call after the first throws.
     */
    public final synchronized Call prepareCall() throws Throwable {

        if (canceled) {
            throw HttpException.COMMON("Already executed!");
        }
        canceled = true;
        call = request.getRawCall();

        return call;
    }

    /**
     * Requires prepareCall to have set call, since a null call here throws a NullPointerException.
     * Results arrive on an OkHttp thread, not the main thread.
     */
    public final void enqueueCall() {
        call.enqueue(new Callback() {
            @Override
            public final void onFailure(Call call, IOException e) {
                // Only socket timeouts are retried, so a retry count of 2 sends the request at
                // most three times. Other IO failures, and a timeout after the retries run out, go
                // to onError unless the call was canceled.
                if ((e instanceof SocketTimeoutException) && (retryCount < request.getRetryCount())) {
                    retryCount++;
                    // An OkHttp call can run only once, so a new raw call is built from the
                    // request and the same callback instance is enqueued on it.
                    AbstractCallback.this.call = AbstractCallback.this.request.getRawCall();
                    AbstractCallback.this.call.enqueue(this);
                } else if (!call.isCanceled()) {
                    CallResult error = CallResult.error(call, null);
                    AbstractCallback.this.onError(error);
                }
            }

            @Override
            public final void onResponse(Call call, Response response) throws IOException {
                // network error
                if (response.code() == 404 || response.code() >= 500) {
                    HttpException.NET_ERROR();
                    CallResult error = CallResult.error(call, response);
                    AbstractCallback.this.onError(error);
                    return;
                } else if (AbstractCallback.this.onResponseIntercepted(call, response)) {
                    return;
                }
                // The cache write comes before onSuccess, so the stored entry is already current
                // when the subclass sees the result.
                try {
                    Object t = AbstractCallback.this.request.getConverter().c();
                    AbstractCallback.saveToCache(AbstractCallback.this, response.headers(), t);
                    CallResult success = CallResult.success(t, call, response);
                    AbstractCallback.this.onSuccess(success);
                } catch (Throwable t) {
                    CallResult error = CallResult.error(call, response);
                    AbstractCallback.this.onError(error);
                }
            }
        });
    }

    /**
     * Posts through the handler held by the single MainThread.Holder instance.
     */
    public final void postToMainThread(Runnable runnable) {
        MainThread.Holder.instance.handler.post(runnable);
    }

    /**
     * Stores obj under the request's cache key. When DEFAULT mode finds the response uncacheable,
     * it deletes that key's row instead. It reads nothing from the callback except its request.
     */
    public static void saveToCache(AbstractCallback callback, Headers headers, Object obj) {

        // NO_CACHE mode and Bitmap results leave the store untouched: nothing is written and
        // nothing is deleted.
        if (callback.request.getCacheMode() == CacheMode.NO_CACHE) {
            return;
        }
        if (obj instanceof Bitmap) {
            return;
        }

        CacheMode cacheMode = callback.request.getCacheMode();
        String cacheKey = callback.request.getCacheKey();
        CacheEntity cacheEntity = null;

        // DEFAULT follows the HTTP caching headers; every other mode stores the result with the
        // current time as its local expiry.
        if (cacheMode == CacheMode.DEFAULT) {

            long time2GMT = HttpHeaders.getDate(headers.get("Date"));
            long expiresMillis = HttpHeaders.getExpiration(headers.get("Expires"));
            String cacheControlValue = HttpHeaders.getCacheControl(headers.get("Cache-Control"), headers.get("Pragma"));

            // leaving this block early means the response is not cached
            label139:
            {
                if (!TextUtils.isEmpty(cacheControlValue) || expiresMillis > 0L) {
                    long maxAge = 0L;
                    if (!TextUtils.isEmpty(cacheControlValue)) {
                        StringTokenizer tokens = new StringTokenizer(cacheControlValue, ",");

                        while (tokens.hasMoreTokens()) {
                            // Tokens are trimmed and lower-cased, so "No-Cache" and " max-age=60"
                            // both match. A no-cache or no-store token, or a max-age of zero or
                            // less, abandons caching.
                            String token = tokens.nextToken().trim().toLowerCase(Locale.getDefault());
                            if (token.equals("no-cache") || token.equals("no-store")) {
                                break label139;
                            }
                            if (token.startsWith("max-age=")) {
                                try {
                                    // A value that is not a number is printed and skipped, leaving
                                    // maxAge at 0 or at an earlier parsed max-age.
                                    maxAge = Long.parseLong(token.substring(8));
                                    if (maxAge <= 0L) {
                                        break label139;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    long now = System.currentTimeMillis();
                    // A non-positive Date value falls back to the current time as the base for
                    // max-age.
                    if (time2GMT <= 0L) {
                        time2GMT = now;
                    }

                    long localExpire;
                    // max-age takes priority over Expires. With max-age=60 and a Date of 1,000,000
                    // ms, localExpire is 60 * 1000 + 1,000,000 = 1,060,000. Without a positive
                    // max-age, a non-negative Expires value is used as is, and otherwise the
                    // expiry is 0.
                    if (maxAge > 0L) {
                        localExpire = maxAge * 1000L + time2GMT;
                    } else if (expiresMillis >= 0L) {
                        localExpire = expiresMillis;
                    } else {
                        localExpire = 0L;
                    }

                    // Copies every response header so the cached entry keeps them.
                    HttpHeaders responseHeaders = new HttpHeaders();
                    for (String headerName : headers.names()) {
                        String headerValue = headers.get(headerName);
                        responseHeaders.put(headerName, headerValue);
                    }

                    cacheEntity = new CacheEntity();
                    cacheEntity.setKey(cacheKey);
                    cacheEntity.setData(obj);
                    cacheEntity.setLocalExpire(localExpire);
                    cacheEntity.setResponseHeaders(responseHeaders);
                }

            }
        } else {
            long expireTimeout = System.currentTimeMillis();

            HttpHeaders responseHeaders = new HttpHeaders();
            for (String headerName : headers.names()) {
                String headerValue = headers.get(headerName);
                responseHeaders.put(headerName, headerValue);
            }

            cacheEntity = new CacheEntity();
            cacheEntity.setKey(cacheKey);
            cacheEntity.setData(obj);
            cacheEntity.setLocalExpire(expireTimeout);
            cacheEntity.setResponseHeaders(responseHeaders);
        }

        // A null entry reaches here only in DEFAULT mode; its existing row is deleted only when
        // the request has a cache key.
        if (cacheEntity == null) {
            DatabaseDao dao = CacheStore.Holder.instance;
            String key = callback.request.getCacheKey();
            if (key != null) {
                dao.delete("key=?", new String[]{key});
            }
        } else {
            CacheStore store = CacheStore.Holder.instance;
            String key = callback.request.getCacheKey();
            cacheEntity.setKey(key);
            long start = System.currentTimeMillis();
            // The store's lock serializes writers, and replace inserts the row, overwriting any
            // row it conflicts with on a unique column.
            store.lock.lock();
            try {
                store.database.beginTransaction();
                store.database.replace("cache", null, store.getContentValues(cacheEntity));
                store.database.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // endTransaction without setTransactionSuccessful rolls back, so a failed write
                // leaves the previous row in place. In every case the lock is released and the
                // elapsed milliseconds are logged.
                store.database.endTransaction();
                store.lock.unlock();
                Log.v(DatabaseDao.TAG, System.currentTimeMillis() - start + " replaceT");
            }
        }

    }

}
