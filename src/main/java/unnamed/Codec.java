/*
 * Two-way converter that reads a T from a JsonReaderWrapper and writes one to a JsonWriterWrapper.
 */
package unnamed;

import java.io.IOException;

public abstract class Codec<T> {
    public abstract T read(JsonReaderWrapper reader) throws IOException;

    public abstract void write(JsonWriterWrapper writer, T value) throws IOException;
}
