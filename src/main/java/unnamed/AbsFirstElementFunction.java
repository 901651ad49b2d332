/*
 * Returns the absolute value of a float array's first element, boxed as a Float.
 */
package unnamed;

public final class AbsFirstElementFunction implements ObjectFunction {
    @Override
    public final Object apply(Object obj) {
        return Float.valueOf(Math.abs(((float[]) obj)[0]));
    }
}
