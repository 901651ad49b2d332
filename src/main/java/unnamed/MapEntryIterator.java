/*
 * Wraps an iterator, forwarding hasNext and passing each element through Maps.l before returning
 * it.
 */
package unnamed;

import com.google.common.collect.Maps;

import java.util.Iterator;
import java.util.Map;

public final class MapEntryIterator extends com.google.common.collect.z1 {

    public final Iterator delegate;

    public MapEntryIterator(Iterator it) {
        super();
        this.delegate = it;
    }

    @Override // com.google.common.collect.z1, java.util.Iterator
    public final boolean hasNext() {
        return delegate.hasNext();
    }

    @Override // java.util.Iterator
    public final Object next() {
        // Every element must be a Map.Entry, or the cast throws ClassCastException.
        return Maps.l((Map.Entry) delegate.next());
    }

}
