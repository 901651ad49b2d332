/*
 * Walks from first to last by step, counting up when step is positive and down otherwise, and
 * stops at finalElement. An empty range sets next to last and hasNext to false, so nextLong throws
 * at once.
 */
package unnamed;

import kotlin.collections.LongIterator;

import java.util.NoSuchElementException;

public final class LongRangeIterator extends LongIterator {
   public final long step;
   public boolean hasNext;
   public long next;
   public final long finalElement;

   public LongRangeIterator(long first, long last, long step) {
      this.step = step;
      this.finalElement = last;
      boolean hasNext = true;
      if(step > 0L ? first > last : first < last) {
         hasNext = false;
      }

      this.hasNext = hasNext;
      if(!hasNext) {
         first = last;
      }

      this.next = first;
   }

   @Override
   public long nextLong() {
      long value = this.next;
      // The end is found by equality with finalElement. For example, first 1, last 7, step 3
      // yields 1 and 4, then 7 clears hasNext, and the next call throws.
      if(value != this.finalElement) {
         this.next = value + this.step;
         return value;
      }
      else if(this.hasNext) {
         this.hasNext = false;
         return value;
      }
      else {
         throw new NoSuchElementException();
      }
   }

   public boolean hasNext() {
      return this.hasNext;
   }
}
