/*
 * Walks a float array in index order for Kotlin's FloatIterator, where index is the position of
 * the next value to return.
 */
package unnamed;

import kotlin.collections.FloatIterator;

import java.util.NoSuchElementException;

import org.jetbrains.annotations.NotNull;

public final class FloatArrayIterator extends FloatIterator {
    public int index;
    public final float[] array;

    public FloatArrayIterator(@NotNull float[] array) {
        this.array = array;
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.array.length;
    }

    @Override
    public final float nextFloat() {
        try {
            float[] values = this.array;
            int current = this.index++;
            return values[current];
        } catch (ArrayIndexOutOfBoundsException e) {
            // Undoing the increment keeps index at the array length after an overrun, so hasNext
            // stays false and the failure surfaces as NoSuchElementException.
            --this.index;
            throw new NoSuchElementException(e.getMessage());
        }
    }
}
