/*
 * Wraps another Codec so AtomicLong values travel as plain numbers: reading turns the delegate's
 * Number into a new AtomicLong, and writing passes the current long to the delegate.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicLong;

public final class AtomicLongAdapter extends Codec {
    public final Codec delegate;

    public AtomicLongAdapter(Codec delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object read(JsonReaderWrapper in) throws IOException {
        return new AtomicLong(((Number) delegate.read(in)).longValue());
    }

    @Override
    public final void write(JsonWriterWrapper out, Object value) throws IOException {
        delegate.write(out, ((AtomicLong) value).get());
    }
}
