/*
 * Steps through integers from first to last inclusive by a fixed signed step, as a Kotlin
 * IntIterator.
 */
package unnamed;

import kotlin.collections.IntIterator;

import java.util.NoSuchElementException;

public final class IntRangeIterator extends IntIterator {
   public boolean hasMore;
   public final int last;
   public int next;
   public final int step;

   public IntRangeIterator(int first, int last, int step) {
      this.step = step;
      this.last = last;
      boolean more = true;
      // empty when the range runs against the step's direction
      if (step > 0 ? first > last : first < last) {
         more = false;
      }

      this.hasMore = more;
      // An empty range starts at last with hasMore false, so the first nextInt call throws.
      this.next = !more ? last : first;
   }

   @Override
   public final boolean hasNext() {
      return this.hasMore;
   }

   @Override
   public final int nextInt() {
      int value = this.next;
      // Iteration ends on reaching last exactly; for example, 0 to 6 by 2 yields 0, 2, 4, 6.
      if (value == this.last) {
         if (!this.hasMore) {
            throw new NoSuchElementException();
         }

         this.hasMore = false;
      } else {
         this.next += this.step;
      }

      return value;
   }
}
