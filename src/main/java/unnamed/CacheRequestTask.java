/*
 * Runs a request for the cache layer and reports each stage to a stored result callback, with
 * every report made through postToMainThread. start stores the callback, then from a posted
 * runnable reports onStart, prepares the call and enqueues it. onSuccess and onError each report
 * their outcome and then onFinish. All three methods read the same callback field, so start must
 * run before either outcome arrives.
 */
package unnamed;

import com.lzy.okgo.cache.CacheEntity;
import com.lzy.okgo.request.base.Request;

public final class CacheRequestTask<T> extends AbstractCallback<T> {
    @Override
    public final void onSuccess(CallResult<T> result) {
        postToMainThread(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                ResultCallback<T> callback = CacheRequestTask.this.callback;
                callback.onSuccess();
                CacheRequestTask.this.callback.onFinish();
            }
        });
    }

    @Override
    public final void onError(CallResult<T> result) {
        postToMainThread(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                ResultCallback<T> callback = CacheRequestTask.this.callback;
                callback.onError();
                CacheRequestTask.this.callback.onFinish();
            }
        });
    }

    @Override
    public final void start(CacheEntity<T> cacheEntity, ResultCallback<T> resultCallback) {
        // The callback is stored before anything is posted, because the runnable below and both
        // outcome handlers read it from this field and not from the parameter.
        this.callback = resultCallback;
        postToMainThread(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                ResultCallback<T> callback = CacheRequestTask.this.callback;
                callback.onStart();
                // If preparing the call throws, an error result is built, only onError is reported
                // and the method returns, so enqueueCall is never reached on that path.
                try {
                    CacheRequestTask.this.prepareCall();
                } catch (Throwable th) {
                    CallResult.error(CacheRequestTask.this.call, null);
                    ResultCallback<T> callback2 = CacheRequestTask.this.callback;
                    callback2.onError();
                    return;
                }
                CacheRequestTask.this.enqueueCall();
            }
        });
    }

    public CacheRequestTask(Request<T, ? extends Request> request) {
        super(request);
    }
}
