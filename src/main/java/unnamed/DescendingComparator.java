/*
 * Compares two items by the int that the extractor's a method returns for each, ordering larger
 * values first.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders items by descending key.
 */
public final class DescendingComparator implements Comparator {

    public final com.oplus.tbl.exoplayer2.c.k.f keyExtractor;

    public DescendingComparator(com.oplus.tbl.exoplayer2.c.k.f keyExtractor) {
        this.keyExtractor = keyExtractor;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        // Subtracts the first item's value from the second's, so a larger value for obj gives a
        // negative result and sorts obj earlier.
        return keyExtractor.a(obj2) - keyExtractor.a(obj);
    }
}
