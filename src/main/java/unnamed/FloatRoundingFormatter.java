/*
 * Rounds the first float of a float array to a whole-valued Float, so that 2.5f gives 3.0.
 */
package unnamed;

public final class FloatRoundingFormatter implements Mapper {
    @Override
    public final Object apply(Object obj) {
        return Float.valueOf(Math.round(((float[]) obj)[0]) * 1.0f);
    }
}
