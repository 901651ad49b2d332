/*
 * Runs a request through a cache-first flow. requestAsync stores the listener and posts a task
 * that signals start and prepares the call. That task then either answers from the given cache
 * entry or enqueues the network call. onSuccess and onError later relay the outcome, each followed
 * by onFinish, through the same postToMainThread mechanism.
 */
package unnamed;

import com.lzy.okgo.cache.CacheEntity;
import com.lzy.okgo.request.base.Request;

public final class CacheRequestCallback<T> extends AbstractCallback<T> {
    public CacheRequestCallback(Request<T, ? extends Request> request) {
        super(request);
    }

    @Override // unnamed.AbstractCallback
    public final void onSuccess(final ResponseHolder<T> response) {
        postToMainThread(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                CacheRequestCallback.this.callback.onSuccess();
                CacheRequestCallback.this.callback.onFinish();
            }
        });
    }

    @Override // unnamed.AbstractCallback
    public final void requestAsync(final CacheEntity<T> cacheEntity, final Callback<T> callback) {
        // Stored before posting because the posted task, and the later onSuccess and onError, read
        // the listener from this field.
        this.callback = callback;
        postToMainThread(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                CacheRequestCallback.this.callback.onStart();
                try {
                    CacheRequestCallback.this.prepareCall();
                } catch (Throwable th) {
                    ResponseHolder.clearCache(CacheRequestCallback.this.call, null);
                    CacheRequestCallback.this.callback.onError();
                    return;
                }
                CacheEntity cacheEntity2 = cacheEntity;
                // A null entry means nothing is cached, so the request goes out; otherwise the
                // cached data is delivered and the flow finishes without a network call.
                if (cacheEntity2 == null) {
                    CacheRequestCallback.this.enqueueCall();
                    return;
                }
                ResponseHolder.writeCache(cacheEntity2.getData(), CacheRequestCallback.this.call, null);
                CacheRequestCallback.this.callback.onCacheSuccess();
                CacheRequestCallback.this.callback.onFinish();
            }
        });
    }

    @Override // unnamed.AbstractCallback
    public final void onError(final ResponseHolder<T> response) {
        postToMainThread(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                CacheRequestCallback.this.callback.onError();
                CacheRequestCallback.this.callback.onFinish();
            }
        });
    }
}
