/*
 * Wraps an upstream data source and copies every byte read from it into a CacheSink. open opens
 * the upstream first, then opens the sink whenever the upstream length is nonzero. read forwards
 * bytes and counts down the remaining length. close always closes the upstream, and closes the
 * sink only if open had opened it. Headers, the URI and transfer listeners pass straight through
 * to the upstream.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class CachingDataSource2 implements com.google.android.exoplayer2.upstream.a_2 {
    public final com.google.android.exoplayer2.upstream.a_2 upstream;
    public final CacheSink cacheSink;
    public long bytesRemaining;
    public boolean opened;

    public CachingDataSource2(com.google.android.exoplayer2.upstream.a_2 upstream, CacheSink cacheSink) {
        this.upstream = upstream;
        // A null sink fails here at construction rather than on first use.
        this.cacheSink = Objects.requireNonNull(cacheSink);
    }

    @Override
    public final void addTransferListener(TransferObserver transferListener) {
        Objects.requireNonNull(transferListener);
        this.upstream.addTransferListener(transferListener);
    }

    @Override
    public final void close() throws IOException {
        try {
            this.upstream.close();
        } finally {
            // The sink is closed in finally, so it still closes when the upstream close throws.
            // Clearing opened first keeps a second close from closing the sink again.
            if (this.opened) {
                this.opened = false;
                this.cacheSink.close();
            }
        }
    }

    @Override
    public final long open(DataSpec dataSpec) throws IOException {
        long bytesRemaining = this.upstream.open(dataSpec);
        this.bytesRemaining = bytesRemaining;
        // A zero-length source never opens the sink, so opened stays false and close leaves the
        // sink alone.
        if (bytesRemaining == 0) {
            return 0L;
        }
        // When the requested length is unset, pass the resolved length on to the sink.
        if (dataSpec.g == -1 && bytesRemaining != -1) {
            if (dataSpec.g == bytesRemaining) {
                this.opened = true;
                this.cacheSink.open(dataSpec);
                return this.bytesRemaining;
            }
            dataSpec = new DataSpec(dataSpec.a, dataSpec.b, dataSpec.c, dataSpec.d, dataSpec.e, dataSpec.f + 0, this.bytesRemaining, dataSpec.h, dataSpec.i, dataSpec.j);
        }
        this.opened = true;
        this.cacheSink.open(dataSpec);
        return this.bytesRemaining;
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        // Once the known remaining count reaches 0, read returns -1 (end of input) without calling
        // the upstream.
        if (this.bytesRemaining == 0) {
            return -1;
        }
        int read = this.upstream.read(buffer, offset, length);
        // Only positive counts are written to the sink, so an end-of-input -1 or a 0 passes
        // through unwritten.
        if (read > 0) {
            this.cacheSink.write(buffer, offset, read);
            long remaining = this.bytesRemaining;
            // A remaining count of -1 means the length is unknown, and it is not decremented.
            // Otherwise 100 remaining and a 40-byte read leaves 60.
            if (remaining != -1) {
                this.bytesRemaining = remaining - read;
            }
        }
        return read;
    }

    @Override
    public final Map<String, List<String>> getResponseHeaders() {
        return this.upstream.getResponseHeaders();
    }

    @Override
    @Nullable
    public final Uri getUri() {
        return this.upstream.getUri();
    }
}
