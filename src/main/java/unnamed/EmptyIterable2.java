/*
 * Stateless empty collection: iteration uses the shared empty iterator, and emptyAt returns the
 * same singleton for any index.
 */
package unnamed;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

public final class EmptyIterable2 implements IndexedCollection, SequenceSource {
  public static final EmptyIterable2 EMPTY = new EmptyIterable2();

  @NotNull
  @Override
  public Iterator iterator() {
    return EmptyIterator.INSTANCE;
  }

  @Override
  public IndexedCollection emptyAt(int index) {
    return EMPTY;
  }
}
