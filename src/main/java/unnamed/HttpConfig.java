package unnamed;

import android.content.Context;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;

import okhttp3.OkHttpClient;

/**
 * The one shared HTTP setup: client, cache policy, retries and the parameters sent with every
 * request. Set up by the Application.
 */
public final class HttpConfig {

    public Context context;
    public OkHttpClient okHttpClient;
    public CacheMode cacheMode;
    /** Cache lifetime in milliseconds; -1 keeps entries for ever. */
    public long cacheTime;
    public int retryCount;
    public HttpParams commonParams;

    /**
     * The constructor is private, so Holder.INSTANCE is the only instance.
     */
    private HttpConfig() {
    }

    public static final class Holder {
        /**
         * The instance is created when Holder is first used, and JVM class initialisation runs it
         * only once.
         */
        public static final HttpConfig INSTANCE = new HttpConfig();

        private Holder() {
        }
    }
}
