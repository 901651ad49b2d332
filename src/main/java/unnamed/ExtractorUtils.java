/*
 * Static helpers for media extractors. One peeks a fixed number of bytes where the end of input
 * may be acceptable; the other turns a failed container check into a ParserException.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ParserException;

import java.io.EOFException;
import java.io.IOException;

import org.checkerframework.dataflow.qual.Pure;

public final class ExtractorUtils {

    public static final ExtractorUtils INSTANCE = new ExtractorUtils();

    // Returns false instead of throwing when the end of input is reached and that is allowed.
    public static boolean peekFullyAllowingEnd(ExtractorInput2 extractorInput2, byte[] bArr, int i, boolean z) throws IOException {
        try {
            return extractorInput2.peekFully(bArr, 0, i, z);
        } catch (EOFException e) {
            if (z) {
                return false;
            }
            throw e;
        }
    }

    @Pure
    public static void checkContainerInput(boolean z, @Nullable String str) throws ParserException {
        if (!z) {
            throw ParserException.createForMalformedContainer(str, null);
        }
    }
}
