/*
 * Maps a float array to the larger of its first two elements, boxed as a Float. For example, {1.5,
 * 3} gives 3.0, and an array shorter than two throws.
 */
package unnamed;

public final class MaxOfPairFunction implements Mapper {
    @Override // unnamed.Mapper
    public final Object apply(Object obj) {
        float[] values = (float[]) obj;
        return Float.valueOf(Math.max(values[0], values[1]));
    }
}
