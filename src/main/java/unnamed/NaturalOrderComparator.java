/*
 * Orders any two Comparable values by their own compareTo through a shared instance; arguments
 * that are not Comparable throw ClassCastException.
 */
package unnamed;

import java.util.Comparator;

import org.jetbrains.annotations.NotNull;

public final class NaturalOrderComparator implements Comparator {
    public static final NaturalOrderComparator INSTANCE = new NaturalOrderComparator();

    @Override
    public final int compare(Object a, Object b) {
        Comparable comparable = (Comparable) a;
        Comparable comparable2 = (Comparable) b;
        return comparable.compareTo(comparable2);
    }

    @Override
    @NotNull
    public final Comparator<Comparable<Object>> reversed() {
        // Returns the shared reverse-order instance instead of wrapping this one.
        return (Comparator) ReverseOrderComparator.INSTANCE;
    }
}
