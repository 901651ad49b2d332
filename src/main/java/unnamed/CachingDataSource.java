/*
 * Routes every read through a KeyedCacheSource built from the key. open picks a FileDataSource for
 * local file URIs and the upstream source otherwise, then passes that choice to createCacheSource;
 * read, getUri and getResponseHeaders all go through the source it returns. Transfer listeners are
 * kept in a list, so sources created later still receive every listener added before them. Calls
 * must follow the order open, read, close, and open may run again only after close.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.oplus.tbl.exoplayer2.upstream.DataSource;
import com.oplus.tbl.exoplayer2.upstream.DataSpec;
import com.oplus.tbl.exoplayer2.upstream.FileDataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Reads local files through a {@link FileDataSource} and everything else through the upstream source,
 * both wrapped in a source built from the key.
 */
public final class CachingDataSource implements DataSource {

    public String key;
    public final DataSource upstream;
    /**
     * Every listener ever added, replayed onto the file and cache sources when they are first
     * created.
     */
    public final ArrayList transferListeners;

    /**
     * Created on the first local file open and kept for later opens.
     */
    @Nullable
    public FileDataSource fileSource;

    /**
     * Built once by createCacheSource and reused by every later open.
     */
    @Nullable
    public KeyedCacheSource cacheSource;

    /**
     * Source of the current open, or null when closed; open refuses to run while it is set.
     */
    @Nullable
    public DataSource currentSource;

    public CachingDataSource(String key, Context app, DataSource upstream) {
        this.key = key;
        app.getApplicationContext();
        this.upstream = Objects.requireNonNull(upstream);
        transferListeners = new ArrayList();
    }

    @Override
    public final void addTransferListener(LoadEventListener listener) {
        // The listener goes to upstream at once, into the list for sources created later, and to
        // any existing file source and the cache source's upstream.
        upstream.addTransferListener(listener);
        transferListeners.add(listener);
        if (fileSource != null) {
            fileSource.addTransferListener(listener);
        }
        if (cacheSource != null) {
            Objects.requireNonNull(listener);
            cacheSource.upstream.addTransferListener(listener);
        }
    }

    @Override
    public final long open(DataSpec dataSpec) throws IOException {

        // A second open without a close in between fails this state check.
        Preconditions.checkState(currentSource == null);

        DataSource source;
        String key;
        if (MediaUtil.isLocalFileUri(dataSpec.a)) {
            key = this.key;
            if (fileSource == null) {
                fileSource = new FileDataSource();
                attachTransferListeners(fileSource);
            }
            source = fileSource;
        } else {
            key = this.key;
            source = upstream;
        }
        // Both paths wrap the chosen source in the cache source.
        source = createCacheSource(key, source);
        currentSource = source;

        // Returns the length that the wrapping source reports for this spec.
        return source.open(dataSpec);
    }

    @Override
    public final int read(byte[] buffer, int offset, int readLength) throws IOException {

        Objects.requireNonNull(currentSource);
        // Every negative count from the wrapped source is reported as -1, meaning end of input.
        int count = currentSource.read(buffer, offset, readLength);
        // -1 marks the end of the input
        return count < 0 ? -1 : count;
    }

    @Override
    @Nullable
    public final Uri getUri() {
        return currentSource == null ? null : currentSource.getUri();
    }

    @Override
    public final Map<String, List<String>> getResponseHeaders() {
        // Before open, or after close, the interface's default headers are returned.
        return currentSource == null ? DataSource.super.getResponseHeaders() : currentSource.getResponseHeaders();
    }

    @Override
    public final void close() throws IOException {
        if (currentSource != null) {
            try {
                currentSource.close();
            } finally {
                // Clears the source even if close throws, so open can run again.
                currentSource = null;
            }
        }
    }

    public final DataSource createCacheSource(String key, DataSource upstream) {
        // Only the first call builds the source, from that call's key bytes in the platform
        // charset and that call's upstream. Later calls return the same instance, whatever they
        // pass.
        if (cacheSource == null) {
            cacheSource = new KeyedCacheSource(key.getBytes(), upstream);
            attachTransferListeners(cacheSource);
        }
        return cacheSource;
    }

    public final void attachTransferListeners(DataSource dataSource) {
        // Listeners added after this runs reach the source through addTransferListener instead.
        for (int i = 0; i < transferListeners.size(); i++) {
            dataSource.addTransferListener((LoadEventListener) transferListeners.get(i));
        }
    }
}
