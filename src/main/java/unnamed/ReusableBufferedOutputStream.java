/*
 * Buffered stream that can be pointed at a new underlying stream after it is closed, reusing its
 * buffer instead of allocating a new one.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class ReusableBufferedOutputStream extends BufferedOutputStream {
    public boolean closed;

    public ReusableBufferedOutputStream(OutputStream outputStream, int i) {
        super(outputStream, i);
    }

    public final void reset(OutputStream outputStream) {
        // reset is only allowed after close; it swaps the target stream and discards any bytes
        // still counted in the buffer.
        Preconditions.checkState(this.closed);
        this.out = outputStream;
        this.count = 0;
        this.closed = false;
    }

    @Override
    public final void close() throws IOException {
        Throwable th;
        int i;
        // Marked closed first so reset is allowed even if flushing or closing the target throws.
        this.closed = true;
        try {
            flush();
            th = null;
        } catch (Throwable th2) {
            th = th2;
        }
        // The target is closed even when flush failed; the first failure is the one rethrown,
        // without a checked declaration.
        try {
            this.out.close();
        } catch (Throwable th3) {
            if (th == null) {
                th = th3;
            }
        }
        if (th == null) {
            return;
        }
        i = MediaUtil.SDK_INT;
        throw sneakyThrow(th);
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
