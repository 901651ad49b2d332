/*
 * Creates a new OkHttpDataSource for each request, sharing one OkHttp call factory and the
 * optional user agent and passing along the given request properties.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.oplus.tbl.exoplayer2.upstream.HttpDataSource;

import okhttp3.Call;

@Deprecated
public final class OkHttpDataSourceFactory extends HttpDataSource.a_2 {
    public final Call.Factory callFactory;
    @Nullable
    public final String userAgent;

    public OkHttpDataSourceFactory(Call.Factory factory, @Nullable String userAgent) {
        this.callFactory = factory;
        this.userAgent = userAgent;
    }

    @Override
    public final HttpDataSource a(HttpDataSource.f requestProperties) {
        // The third constructor argument is always passed as null.
        return new OkHttpDataSource(this.callFactory, this.userAgent, null, requestProperties);
    }
}
