/*
 * Wraps a codec so that JSON null never reaches it. read consumes a null token and returns null,
 * and write emits a null for a null value; everything else goes to the delegate.
 */
package unnamed;

import java.io.IOException;

/**
 * Wraps a codec so that null values are read and written as JSON null.
 */
public final class NullSafeTypeAdapter extends Codec<Object> {

    public final Codec delegate;

    public NullSafeTypeAdapter(Codec c) {
        this.delegate = c;
    }

    @Override
    public final Object read(JsonReaderWrapper json) throws IOException {

        if (json.peek() == com.google.gson2.c.b.NULL) {
            // The null token must be consumed, or the reader would still be pointing at it on the
            // next read.
            json.nextNull();
            return null;
        } else {
            return this.delegate.read(json);
        }
    }

    @Override
    public final void write(JsonWriterWrapper out, Object value) throws IOException {

        if (value == null) {
            out.nullValue();
        } else {
            this.delegate.write(out, value);
        }
    }
}
