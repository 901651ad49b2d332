/*
 * Lazy view of a source collection that skips its first dropCount elements. Nothing is skipped
 * until the iterator's first hasNext or next call, and each iterator skips on its own. drop merges
 * counts into one view over the same source instead of stacking views, unless the sum overflows.
 */
package unnamed;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

public final class DropSequence<T> implements IndexedCollection<T>, SequenceSource<T> {
    public final int dropCount;
    public final IndexedCollection<T> source;

    /**
     * Throws IllegalArgumentException for a negative count; zero gives a view with nothing
     * skipped.
     */
    public DropSequence(@NotNull IndexedCollection<? extends T> sequence, int count) {
        Intrinsics.checkNotNullParameter(sequence, "sequence");
        this.source = (IndexedCollection<T>) sequence;
        this.dropCount = count;
        if (!(count >= 0)) {
            String message = "count must be non-negative, but was " + count + '.';
            throw new IllegalArgumentException(message.toString());
        }
    }

    @Override
    @NotNull
    public final IndexedCollection<T> drop(int n) {
        // Example: dropCount 3 and n 2 give one view over source skipping 5. If the sum overflows
        // to a negative int, for instance Integer.MAX_VALUE plus 1, this view is wrapped instead.
        int count = this.dropCount + n;
        return count < 0 ? new DropSequence<>(this, n) : new DropSequence<>(this.source, count);
    }

    @Override
    @NotNull
    public final Iterator<T> iterator() {
        final class DropIterator implements Iterator<T>, MappedMarker {
            @NotNull
            public final Iterator<T> iterator;
            public int remaining;

            public DropIterator(DropSequence<T> sequence) {
                this.iterator = sequence.source.iterator();
                this.remaining = sequence.dropCount;
            }

            public final void skipDropped() {
                // Stops early on a short source, so dropping more elements than exist yields an
                // empty iteration rather than an exception.
                while (this.remaining > 0 && this.iterator.hasNext()) {
                    this.iterator.next();
                    this.remaining--;
                }
            }

            @Override
            public final boolean hasNext() {
                skipDropped();
                return this.iterator.hasNext();
            }

            @Override
            public final T next() {
                skipDropped();
                // With fewer than dropCount elements the inner iterator's next is reached with
                // nothing left, so its own exception is thrown.
                return this.iterator.next();
            }

            @Override
            public final void remove() {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        }
        return new DropIterator(this);
    }
}
