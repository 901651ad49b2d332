/*
 * Builds a new CachingDataSource on each createDataSource call. Each one gets a fresh source from
 * the upstream factory and the same key, and the optional transfer listener is registered on it.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

import com.oplus.tbl.exoplayer2.upstream.DataSource;

/**
 * Creates {@link CachingDataSource} instances.
 */
public final class CachingDataSourceFactory implements DataSource.Factory {

    public final Context appContext;
    public final String key;
    @Nullable
    public final LoadEventListener transferListener;
    public final DataSource.Factory upstreamFactory;

    public CachingDataSourceFactory(String key, Context app, @Nullable LoadEventListener transferListener, DataSource.Factory upstreamFactory) {
        this.key = key;
        // Keeps the application context rather than the passed one, so the factory holds no
        // reference to a shorter-lived context.
        this.appContext = app.getApplicationContext();
        this.transferListener = transferListener;
        this.upstreamFactory = upstreamFactory;
    }

    @Override
    public final DataSource createDataSource() {

        CachingDataSource ds = new CachingDataSource(this.key, appContext, upstreamFactory.createDataSource());
        // With no listener, the new source starts with an empty listener list.
        if (transferListener != null) {
            ds.addTransferListener(this.transferListener);
        }
        return ds;
    }
}
