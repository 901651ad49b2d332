/*
 * An Iterable built from a source Iterable and a predicate. Each iterator() call takes a new
 * iterator from the source and passes it, with the predicate, to the iterator it returns, so the
 * object can be iterated more than once.
 */
package unnamed;

import java.util.Iterator;
import java.util.Objects;

public final class FilteredIterable extends com.google.common.collect.u<Object> {


    public final Iterable source;
    public final com.google.common.base.l predicate;

    public FilteredIterable(Iterable source, com.google.common.base.l predicate) {
        super();
        this.source = source;
        this.predicate = predicate;
    }

    @Override  // com.google.common.collect.u
    public final Iterator<Object> iterator() {
        Iterator iterator = this.source.iterator();
        com.google.common.base.l predicate = this.predicate;
        // Both checks throw NullPointerException before the returned iterator is built if either
        // value is null.
        Objects.requireNonNull(iterator);
        Objects.requireNonNull(predicate);
        return new com.google.common.collect.m0(iterator, predicate);
    }
}
