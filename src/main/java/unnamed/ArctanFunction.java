/*
 * Maps a float array to the arctangent of its first element, returned as a boxed Float.
 */
package unnamed;

public final class ArctanFunction implements Mapper {
    @Override
    public final Object apply(Object v) {
        return (float) Math.atan(((float[]) v)[0]);
    }
}
