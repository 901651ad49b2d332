/*
 * Shared Comparator singleton whose compare casts both arguments to Integer, so other types throw
 * ClassCastException, and reads the track selector's static int array before returning.
 */
package unnamed;

import com.oplus.tbl.exoplayer2.trackselection.DefaultTrackSelector;

import java.util.Comparator;

public final class IntegerComparator implements Comparator {
    public static final IntegerComparator INSTANCE = new IntegerComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        Integer num1 = (Integer) obj;
        Integer num2 = (Integer) obj2;
        int[] iArr = DefaultTrackSelector.f;
        return 0;
    }
}
