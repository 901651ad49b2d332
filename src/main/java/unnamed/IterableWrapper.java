/*
 * Adapts any Iterable to IndexedCollection by asking the wrapped source for a new iterator on each
 * call. Each iteration therefore sees the source's current contents.
 */
package unnamed;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

/**
 * Exposes an {@link Iterable} as an {@link IndexedCollection}.
 */
public final class IterableWrapper implements IndexedCollection<Object> {
    public final Iterable source;

    public IterableWrapper(Iterable iterable) {
        this.source = iterable;
    }

    @Override
    @NotNull
    public final Iterator<Object> iterator() {
        return source.iterator();
    }
}
