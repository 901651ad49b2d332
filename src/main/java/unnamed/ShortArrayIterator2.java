/*
 * Iterates the given short array from index 0, returning each element once; the array is held by
 * reference, so later changes to it show through.
 */
package unnamed;

import java.util.NoSuchElementException;

import org.jetbrains.annotations.NotNull;

public final class ShortArrayIterator2 extends AbstractShortIterator {

  public final short[] array;
  public int index;

  public ShortArrayIterator2(@NotNull short[] array) {
    ParameterChecks.checkParameterNotNull(array, "array");
    this.array = array;
  }

  @Override
  public final short nextShort() {
    int current = this.index;
    short[] values = this.array;
    if (current < values.length) {
      this.index = current + 1;
      return values[current];
    }
    // Past the end, the exception message is the current index, for example "3" for a
    // three-element array.
    throw new NoSuchElementException(String.valueOf(this.index));
  }

  @Override
  public final boolean hasNext() {
    return this.index < this.array.length;
  }
}
