/*
 * Request callback that uses the cache only to answer an HTTP 304. readCache stores the result
 * callback and posts StartRequestTask, which calls onStart, prepares and enqueues the network
 * call. A 304 response is handled by onResponseIntercepted from the inherited cacheEntity; other
 * results go through onRequestSuccess or onRequestError. Every user callback runs on the main
 * thread through postToMainThread.
 */
package unnamed;

import com.lzy.okgo.cache.CacheEntity;
import com.lzy.okgo.exception.CacheException;
import com.lzy.okgo.request.base.Request;

import okhttp3.Call;
import okhttp3.Response;

public final class CacheFallbackCallback<T> extends AbstractCallback<T> {
    /**
     * Runs on the main thread: onStart first, then prepareCall; if that throws, onError runs,
     * onFinish is not called and the call is not enqueued.
     */
    final class StartRequestTask implements Runnable {
        @Override
        public final void run() {
            callback.onStart();
            try {
                prepareCall();
            } catch (Throwable t) {
                HttpResult error = HttpResult.error(call, (Response) null);
                callback.onError();
                return;
            }
            enqueueCall();
        }
    }

    final class CacheSuccessTask implements Runnable {
        @Override
        public final void run() {
            callback.onCacheSuccess();
            callback.onFinish();
        }
    }

    final class SuccessTask implements Runnable {
        @Override
        public final void run() {
            callback.onSuccess();
            callback.onFinish();
        }
    }

    final class ErrorTask implements Runnable {
        @Override
        public final void run() {
            callback.onError();
            callback.onFinish();
        }
    }

    public CacheFallbackCallback(Request<T, ? extends Request> request) {
        super(request);
    }

    @Override
    public final void readCache(CacheEntity<T> cacheEntity, ResultCallback<T> callback) {
        // The callback must be stored before the task is posted, because every task reads this
        // field.
        this.callback = callback;
        postToMainThread(new StartRequestTask());
    }

    @Override
    public final boolean onResponseIntercepted(Call call, Response response) {
        // Only a 304 is taken over here; returning false lets the normal response handling run.
        if (response.code() != 304) {
            return false;
        }
        CacheEntity<T> cacheEntity = this.cacheEntity;
        // A 304 with no cached entry cannot be answered, so the error path runs; with an entry,
        // onCacheSuccess and then onFinish run.
        if (cacheEntity == null) {
            CacheException.NON_AND_304(request.getCacheKey());
            HttpResult<T> error = HttpResult.error(call, response);
            postToMainThread(new ErrorTask());
        } else {
            HttpResult<T> success = HttpResult.success(cacheEntity.getData(), call, response);
            postToMainThread(new CacheSuccessTask());
        }
        // True tells the caller that this 304 response has been fully handled.
        return true;
    }

    @Override
    public final void onRequestError(HttpResult<T> errorResponse) {
        postToMainThread(new ErrorTask());
    }

    @Override
    public final void onRequestSuccess(HttpResult<T> response) {
        postToMainThread(new SuccessTask());
    }
}
