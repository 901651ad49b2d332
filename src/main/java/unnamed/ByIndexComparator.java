/*
 * Orders IndexedItems.Entry objects ascending by their item's index; the one shared INSTANCE holds
 * no state.
 */
package unnamed;

import java.util.Comparator;

public final class ByIndexComparator implements Comparator {
    public static final ByIndexComparator INSTANCE = new ByIndexComparator();

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        IndexedItems.Entry entry = (IndexedItems.Entry) obj;
        IndexedItems.Entry entry2 = (IndexedItems.Entry) obj2;
        return Integer.compare(entry.item.index, entry2.item.index);
    }
}
