/*
 * Orders ScheduledItem objects by ascending timestamp, falling back to the items' own compareTo
 * when timestamps are equal.
 */
package unnamed;

import java.util.Comparator;

public final class TimestampComparator implements Comparator {
   public static final TimestampComparator INSTANCE = new TimestampComparator();

   @Override
   public final int compare(Object first, Object second) {
      ScheduledItem item = (ScheduledItem) first;
      ScheduledItem other = (ScheduledItem) second;
      long timestamp = item.timestamp;
      long otherTimestamp = other.timestamp;
      // The sign comes from < rather than casting the difference to int, which could lose or flip
      // it; for example, 5 against 9 gives -1.
      if (timestamp - otherTimestamp == 0L) {
         return item.compareTo(other);
      } else {
         return timestamp < otherTimestamp ? -1 : 1;
      }
   }
}
