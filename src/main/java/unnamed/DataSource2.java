package unnamed;

import com.oplus.tbl.exoplayer2.upstream.DataSpec;

import java.io.IOException;

/**
 * Source of blocks of data.
 */
public interface DataSource2 {

    /**
     * Open a resource according to the specified {@link DataSpec}.
     *
     * @param dataSpec The description of the data.
     * @throws IOException If an error occurs opening the input.
     */
    void open(DataSpec dataSpec) throws IOException;

    /**
     * Read data from the source, the read mode is controlled by different implementation.
     *
     * @param data input dataBuffer
     * @param offset input offset
     * @param size size to read
     * @throws IOException If an error occurs reading from the input.
     */
    void read(byte[] data, int offset, int size) throws IOException;

    /**
     * Close opened source connection.
     *
     * @throws IOException If an error occurs closing the input.
     */
    void close() throws IOException;

}
