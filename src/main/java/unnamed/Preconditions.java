/*
 * Static argument, state, index and null checks that throw on failure, plus quiet closing and a
 * copy of metadata bytes into a direct buffer. Both checkNotNull overloads throw
 * IllegalStateException, while checkNotNull2 throws NullPointerException. The message variants use
 * String.valueOf, so a null message reads "null".
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.ShowFirstParty;

import java.io.Closeable;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import org.checkerframework.checker.nullness.qual.EnsuresNonNull;
import org.checkerframework.dataflow.qual.Pure;

@ShowFirstParty
@Deprecated
@KeepForSdk
public final class Preconditions {

    @Pure
    public static void checkArgument(boolean z) {
        if (!z) {
            throw new IllegalArgumentException();
        }
    }

    @Pure
    public static void checkState(boolean z) {
        if (!z) {
            throw new IllegalStateException();
        }
    }

    @Pure
    public static int checkElementIndex(int i, int i2) {
        // Valid indexes run from 0 to i2 - 1: checkElementIndex(2, 3) returns 2, while (3, 3) or
        // (-1, 3) throws IndexOutOfBoundsException.
        if (i >= 0 && i < i2) {
            return i;
        }
        throw new IndexOutOfBoundsException();
    }

    @KeepForSdk
    public static void closeQuietly(@javax.annotation.Nullable Closeable closeable) {
        if (closeable != null) {
            // An IOException from close is dropped and a null closeable is ignored.
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }

    @NonNull
    public static ByteBuffer getMetadataBuffer(@NonNull MetadataInput metadataInput) {
        ByteBuffer byteBuffer = metadataInput.data;
        if (byteBuffer == null) {
            throw new IllegalStateException("Metadata input buffer contains null data!");
        }
        // Capacity is the source's limit; put copies from the source's position to its limit and
        // leaves the source at its limit. flip then sets position 0 and the limit to the number of
        // bytes copied. Example: a source at position 0 with limit 10 yields a 10-byte buffer
        // ready to read.
        ByteBuffer allocateDirect = ByteBuffer.allocateDirect(byteBuffer.limit());
        allocateDirect.put(byteBuffer);
        ((Buffer) allocateDirect).flip();
        return allocateDirect;
    }

    @Pure
    public static void checkArgument(boolean z, Object obj) {
        if (!z) {
            throw new IllegalArgumentException(String.valueOf(obj));
        }
    }

    @Pure
    public static void checkState(boolean z, Object obj) {
        if (!z) {
            throw new IllegalStateException(String.valueOf(obj));
        }
    }

    @EnsuresNonNull("#1")
    @Pure
    public static Object checkNotNull2(@Nullable Object obj, Object obj2) {
        if (obj != null) {
            return obj;
        }
        throw new NullPointerException(String.valueOf(obj2));
    }

    @EnsuresNonNull("#1")
    @Pure
    public static Object checkNotNull(@Nullable Object obj) {
        if (obj == null) {
            throw new IllegalStateException();
        }
        return obj;
    }

    @EnsuresNonNull("#1")
    @Pure
    public static Object checkNotNull(@Nullable Object obj, Object obj2) {
        if (obj == null) {
            throw new IllegalStateException(String.valueOf(obj2));
        }
        return obj;
    }
}
