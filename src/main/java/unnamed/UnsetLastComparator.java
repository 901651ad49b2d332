/*
 * Comparator over Integer values, used through the shared INSTANCE.
 */
package unnamed;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.common.collect.Ordering;

import java.util.Comparator;

// Orders integers ascending, with -1 (unset) placed before every other value.
public final class UnsetLastComparator implements Comparator {
    public static final UnsetLastComparator INSTANCE = new UnsetLastComparator();

    @Override
    public final int compare(Object first, Object second) {
        Integer firstValue = (Integer) first;
        Integer secondValue = (Integer) second;
        Ordering<Integer> ordering = DefaultTrackSelector.j_3;
        int value = firstValue;
        // Starts at -1 so that a first value of -1 sorts ahead of any other second value; two -1
        // values compare as 0.
        int result = -1;
        if (value == -1) {
            if (secondValue.intValue() == -1) {
                result = 0;
            }
        } else {
            // When neither value is -1, the plain difference decides, so 3 against 7 gives -4. A
            // second value of -1 gives 1, which places the -1 ahead.
            result = secondValue.intValue() == -1 ? 1 : firstValue.intValue() - secondValue.intValue();
        }
        return result;
    }
}
