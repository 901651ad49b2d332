/*
 * Groups static helpers for turning a prefix length into a dotted netmask, closing a Closeable
 * without losing an earlier exception, reading a whole file into bytes, and merging TTML styles by
 * id. readFileBytes relies on closeFinally to close its stream on both success and failure.
 */
package unnamed;

import com.google.android.exoplayer2.text.ttml.TtmlStyle;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Map;

import kotlin.PublishedApi;
import kotlin.SinceKotlin;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FileUtilsKt {
    public static String prefixToNetmask(short prefixLength) {
        int maskValue = prefixLength == 0 ? 0 : 0xFFFFFFFF << (32 - prefixLength);
        int[] octets = new int[4];

        for(int i = 0; i < 4; ++i) {
            // The mask with 255 is needed because >> keeps the sign, so the top byte of a negative
            // mask would otherwise come out as -1.
            octets[3 - i] = maskValue >> 8 * i & 255;
        }

        String ip = StringBuilders.create("").append(octets[0]).toString();

        for(int i = 1; i < 4; ++i) {
            ip = StringJoins.join(ip, ".").append(octets[i]).toString();
        }

        return ip;
    }

    @PublishedApi
    @SinceKotlin(
            version = "1.1"
    )
    public static final void closeFinally(@Nullable Closeable $this$closeFinally, @Nullable Throwable cause) throws IOException {
        // A null closeable is ignored. With no earlier failure, an exception from close
        // propagates. With one, the close exception is attached to cause as suppressed, so the
        // original error is the one that surfaces.
        if ($this$closeFinally != null) {
            if (cause == null) {
                $this$closeFinally.close();
            } else {
                try {
                    $this$closeFinally.close();
                } catch (Throwable closeException) {
                    ExceptionUtils.addSuppressed(cause, closeException);
                }
            }
        }

    }

    /**
     * Sizes the array from the file's length up front, fills it, then adjusts if the file turned
     * out shorter or longer than that length.
     */
    @NotNull
    public static final byte[] readFileBytes(@NotNull File $this$readBytes) throws IOException {
        Intrinsics.g($this$readBytes, "$this$readBytes");
        FileInputStream input = new FileInputStream($this$readBytes);
        Throwable failure = null;

        byte[] bytes;
        try {
            long fileSize = $this$readBytes.length();
            // A single array cannot hold more than Integer.MAX_VALUE bytes, so this throws before
            // allocating.
            if (fileSize > 2147483647L) {
                throw new OutOfMemoryError("File " + $this$readBytes + " is too big (" + fileSize + " bytes) to fit in memory.");
            }

            int size = (int)fileSize;
            byte[] result = new byte[size];

            int remaining = size;
            int offset = 0;
            // read may return fewer bytes than requested, so this loops until the array is full or
            // read returns -1.
            while (remaining > 0) {
                int read = input.read(result, offset, remaining);
                if (read < 0) {
                    break;
                }

                remaining -= read;
                offset += read;
            }

            // Leftover space means the stream ended early, and the array is trimmed to what was
            // read: 100 expected and 60 read gives a 60-byte result.
            if (remaining > 0) {
                result = Arrays.copyOf(result, offset);
                Intrinsics.f(result, "java.util.Arrays.copyOf(this, newSize)");
            } else {
                // A full array still needs one more read to learn whether the file grew. A result
                // of -1 means it did not.
                int b = input.read();
                if (b != -1) {
                    BufferAccessStream extra = new BufferAccessStream();
                    extra.write(b);
                    StreamUtils.copyTo(input, extra);
                    // The sum is taken as a long so the size check cannot overflow.
                    long resultSize = size + (long)extra.size();
                    if (resultSize > 2147483647L) {
                        throw new OutOfMemoryError("File " + $this$readBytes + " is too big to fit in memory.");
                    }

                    int newSize = (int)resultSize;
                    byte[] localBuffer = extra.getBuffer();
                    byte[] newBuffer = Arrays.copyOf(result, newSize);
                    Intrinsics.f(newBuffer, "java.util.Arrays.copyOf(this, newSize)");
                    ArrayUtils.copyInto(localBuffer, newBuffer, size, 0, extra.size());
                    result = newBuffer;
                }
            }

            bytes = result;
        } catch (Throwable e) {
            failure = e;
            throw e;
        } finally {
            closeFinally(input, failure);
        }

        return bytes;
    }

    /**
     * Looks up each id in globalStyles and feeds it to a. With no style and exactly one id, the
     * map's own instance is returned as is, so changes to the result reach globalStyles. With no
     * style and several ids, a new TtmlStyle is built. A null or empty id array returns style
     * unchanged, or null when style was null. A given style has a called on it and is itself
     * returned.
     */
    @androidx.annotation.Nullable
    public static TtmlStyle chainStyles(@androidx.annotation.Nullable TtmlStyle style, @androidx.annotation.Nullable String[] styleIds, Map globalStyles) {
        int count;
        int i;
        if (style == null) {
            if (styleIds == null) {
                return null;
            }

            if (styleIds.length == 1) {
                return (TtmlStyle)globalStyles.get(styleIds[0]);
            }

            if (styleIds.length > 1) {
                style = new TtmlStyle();
                count = styleIds.length;

                for(i = 0; i < count; ++i) {
                    String id = styleIds[i];
                    style.a((TtmlStyle)globalStyles.get(id));
                }
            }
        } else if (styleIds != null && styleIds.length == 1) {
            style.a((TtmlStyle)globalStyles.get(styleIds[0]));
        } else if (styleIds != null && styleIds.length > 1) {
            count = styleIds.length;

            for(i = 0; i < count; ++i) {
                String styleId = styleIds[i];
                style.a((TtmlStyle)globalStyles.get(styleId));
            }
        }

        return style;
    }
}
