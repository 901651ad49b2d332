package unnamed;

import kotlin.collections.DoubleIterator;

import java.util.NoSuchElementException;

import org.jetbrains.annotations.NotNull;

/**
 * A simple array iterator.
 */
public final class DoubleArrayIterator extends DoubleIterator {
    /**
     * The underlying values.
     */
    public final double[] values;
    /**
     * Index of the next value; it equals values.length once exhausted.
     */
    public int index;
    /**
     * Creates a new iterator based on the given data.
     *
     * @param values the data to iterate over
     */
    public DoubleArrayIterator(@NotNull double[] values) {
        this.values = values;
    }
    @Override
    public final double nextDouble() {
        try {
            double value = this.values[this.index++];
            return value;
        } catch (ArrayIndexOutOfBoundsException e) {
            // Undoes the increment so the index stays at values.length after a failed call.
            --this.index;
            throw new NoSuchElementException(e.getMessage());
        }
    }
    @Override
    public final boolean hasNext() {
        return this.index < this.values.length;
    }
}
