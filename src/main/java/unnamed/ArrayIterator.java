/*
 * Walks an array from index 0 to its end as a read-only Iterator. The public cursor i is the index
 * of the next element to return.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.Iterator;
import java.util.NoSuchElementException;

import org.jetbrains.annotations.NotNull;

public final class ArrayIterator<T> implements Iterator<T>, KMappedMarker {

    @NotNull
    public final T[] array;
    /**
     * Starts at 0. hasNext is true while i is below the array length.
     */
    public int i;

    public ArrayIterator(@NotNull T[] array) {
        Intrinsics.checkNotNullParameter(array, "array");
        this.array = array;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.i < this.array.length;
    }

    @Override // java.util.Iterator
    public final T next() {
        try {
            T[] tArr = this.array;
            int i = this.i;
            this.i = i + 1;
            return tArr[i];
        } catch (ArrayIndexOutOfBoundsException e) {
            // The cursor was advanced before the failed read, so it is stepped back. This keeps i
            // at the array length after repeated next calls past the end.
            this.i--;
            throw new NoSuchElementException(e.getMessage());
        }
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
