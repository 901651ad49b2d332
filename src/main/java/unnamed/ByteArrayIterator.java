/*
 * Steps through a byte array from index 0 for Kotlin's ByteIterator, with position counting bytes
 * consumed.
 */
package unnamed;

import kotlin.collections.ByteIterator;

import java.util.NoSuchElementException;

import org.jetbrains.annotations.NotNull;

/**
 * 字节数组迭代器
 */

public final class ByteArrayIterator extends ByteIterator {
    public final byte[] data;

    public int position;

    public ByteArrayIterator(@NotNull byte[] data) {
        this.data = data;
    }

    @Override public final byte nextByte() {
        try {
            return data[position++];
        } catch (ArrayIndexOutOfBoundsException e) {
            // The failed read has already advanced position, so it is moved back. hasNext then
            // stays false, and the error becomes NoSuchElementException.
            --position;
            throw new NoSuchElementException(e.getMessage());
        }
    }

    @Override public final boolean hasNext() {
        return position < data.length;
    }
}
