/*
 * Declares a static CharsetDecoder field; the static initializer wraps a 32-byte and a 32-char
 * array in buffers and uses Kotlin's null check to assert that neither wrap returned null.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharsetDecoder;

public final class CharsetUtils {
    public static CharsetDecoder decoder;

    static {
        byte[] bytes = new byte[32];
        char[] chars = new char[32];
        Intrinsics.checkNotNullExpressionValue(ByteBuffer.wrap(bytes), "ByteBuffer.wrap(bytes)");
        Intrinsics.checkNotNullExpressionValue(CharBuffer.wrap(chars), "CharBuffer.wrap(chars)");
    }
}
