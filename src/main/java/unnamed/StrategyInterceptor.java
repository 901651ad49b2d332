/*
 * Handles each call through an OkHttp interceptor that delegates to a Strategy.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class StrategyInterceptor implements Interceptor {
    public static final String TAG = "StrategyInterceptor";
    public final Strategy strategy;

    public StrategyInterceptor(@NonNull Strategy strategy) {
        this.strategy = strategy;
    }

    @Override
    @NonNull
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        NetworkLog.debug(TAG, "strategy name:" + this.strategy.getName());
        // The strategy prepares the request, proceeds along the chain, then processes the response
        // that the prepared request produced.
        return this.strategy.processResponse(this.strategy.proceed(chain, this.strategy.prepareRequest(chain.request())));
    }
}
