/*
 * Pairs a source Iterable with a function object; each iterator() call wraps a fresh source
 * iterator, together with that function, in an n0.
 */
package unnamed;

import java.util.Iterator;

public final class FilteredIterable2 extends com.google.common.collect.u<Object> {

    public final Iterable source;

    public final com.google.common.base.f predicate;

    public FilteredIterable2(Iterable iterable, com.google.common.base.f function) {
        super();
        this.source = iterable;
        this.predicate = function;
    }

    @Override // com.google.common.collect.u
    public final Iterator<Object> iterator() {
        Iterator it = this.source.iterator();
        com.google.common.base.f function = this.predicate;
        // Throws NullPointerException for a null function as soon as iteration begins.
        function.getClass();
        return new com.google.common.collect.n0(it, function);
    }

}
