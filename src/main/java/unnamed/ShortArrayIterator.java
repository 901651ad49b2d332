/*
 * Iterates over a short array from the first element to the last.
 */
package unnamed;

import kotlin.collections.ShortIterator;

import java.util.NoSuchElementException;

import org.jetbrains.annotations.NotNull;

public final class ShortArrayIterator extends ShortIterator {

    public final short[] values;
    public int index;

    public ShortArrayIterator(@NotNull short[] array) {
        this.values = array;
    }

    @Override
    public final short nextShort() {
        try {
            // index++ runs before the bounds check, so after a failed read the decrement below
            // puts index back at the array length and hasNext stays false.
            return values[index++];
        } catch (ArrayIndexOutOfBoundsException e) {
            index--;
            throw new NoSuchElementException(e.getMessage());
        }
    }

    @Override
    public final boolean hasNext() {
        return index < values.length;
    }
}
