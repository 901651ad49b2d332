/*
 * Contract for reading bytes into a buffer at a given offset and length.
 */
package unnamed;

import java.io.IOException;

public interface ByteReader {
    int read(byte[] buffer, int offset, int length) throws IOException;
}
