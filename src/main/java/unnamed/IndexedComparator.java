/*
 * Comparator whose kind picks the ordering. BY_START orders SampleBuffer samples by index, while
 * BY_END, like any nonzero kind, orders Samples samples by weight.
 */
package unnamed;

import java.util.Comparator;

public final class IndexedComparator implements Comparator {

    public static final IndexedComparator BY_START;
    public static final IndexedComparator BY_END;

    static {
        BY_START = new IndexedComparator(0);
        BY_END = new IndexedComparator(1);
    }

    public final int kind;

    public IndexedComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        switch (kind) {
            case 0:
                // Ascending by index using plain subtraction; equal indices compare as 0.
                return ((SampleBuffer.Sample) o1).index - ((SampleBuffer.Sample) o2).index;
            default:
                // Ascending by weight; Integer.compare cannot overflow.
                return Integer.compare(((Samples.Sample) o1).weight, ((Samples.Sample) o2).weight);
        }
    }
}
