/*
 * Orders TimedCue objects by ascending startTime using Long.compare, which cannot overflow the way
 * subtraction can; other argument types fail with ClassCastException.
 */
package unnamed;

import java.util.Comparator;

/**
 * Compares {@link TimedCue} instances by {@link TimedCue#startTime}.
 */
public final class LongFieldComparator implements Comparator {

    public static final LongFieldComparator INSTANCE = new LongFieldComparator();

    @Override
    public final int compare(Object o1, Object o2) {
        TimedCue a = (TimedCue) o1;
        TimedCue b = (TimedCue) o2;
        return Long.compare(a.startTime, b.startTime);
    }

}
