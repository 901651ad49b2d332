/*
 * Iterates a boolean array in order as a Kotlin BooleanIterator, with index naming the next
 * element to return.
 */
package unnamed;

import kotlin.collections.BooleanIterator;

import java.util.NoSuchElementException;

import org.jetbrains.annotations.NotNull;

public final class BooleanArrayIterator extends BooleanIterator {
   public int index;
   public final boolean[] array;

   public BooleanArrayIterator(@NotNull boolean[] array) {
      this.array = array;
   }

   @Override
   public boolean nextBoolean() {
      try {
         return this.array[this.index++];
      } catch (ArrayIndexOutOfBoundsException e) {
         // Undoes the post-increment so index stays at array.length after a failed call, then
         // reports the end as NoSuchElementException in line with the Iterator contract.
         --this.index;
         throw new NoSuchElementException(e.getMessage());
      }
   }

   public boolean hasNext() {
      boolean hasNext;
      if(this.index < this.array.length) {
         hasNext = true;
      } else {
         hasNext = false;
      }

      return hasNext;
   }
}
