/*
 * Keeps a count for each element, a set of distinct elements and a list of elements, all guarded
 * by one lock object. Reads take that lock so they see one consistent state.
 */
package unnamed;

import androidx.annotation.GuardedBy;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class CountedSet<E> implements Iterable<E> {
  public final Object lock = new Object();

  @GuardedBy("lock")
  public final HashMap<E, Integer> counts;

  @GuardedBy("lock")
  public Set<E> uniqueElements;

  @GuardedBy("lock")
  public List<E> elements;

  public CountedSet() {
    this.counts = new HashMap<>();
    // Starts with an empty map and immutable empty collections until other code assigns new ones.
    this.uniqueElements = Collections.emptySet();
    this.elements = Collections.emptyList();
  }

  @Override
  public final Iterator<E> iterator() {
    synchronized (this.lock) {
      // Returns an iterator over whichever list is current at the moment of the call.
      return this.elements.iterator();
    }
  }

  public final int count(E value) {
    synchronized (this.lock) {
      // Elements that were never counted yield 0 instead of null.
      return this.counts.containsKey(value) ? (Integer) this.counts.get(value) : 0;
    }
  }
}
