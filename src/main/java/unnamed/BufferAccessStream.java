/*
 * Byte output stream whose initial capacity is 8193 bytes and whose internal array can be read
 * directly.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.io.ByteArrayOutputStream;

import org.jetbrains.annotations.NotNull;

public final class BufferAccessStream extends ByteArrayOutputStream {
    public BufferAccessStream() {
        super(8193);
    }

    /**
     * Returns the backing array itself, which can be longer than size(); only the first size()
     * bytes hold written data.
     */
    @NotNull
    public final byte[] getBuffer() {
        byte[] buf = this.buf;
        Intrinsics.checkNotNullExpressionValue(buf, "buf");
        return buf;
    }
}
