/*
 * Declares a byte sink that takes a DataSpec in open, slices of a buffer in write, and has a close
 * method.
 */
package unnamed;

import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;

public interface DataSink {
    void close() throws IOException;

    void open(DataSpec dataSpec) throws IOException;

    void write(byte[] buffer, int offset, int length) throws IOException;
}
