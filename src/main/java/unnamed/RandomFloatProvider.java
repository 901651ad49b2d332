/*
 * Mapper that ignores the values of its input, which must still be a float array, and returns a
 * fresh random float in [0, 1).
 */
package unnamed;

import java.util.Random;

public final class RandomFloatProvider implements Mapper {

    @Override
    public final Object apply(Object obj) {
        float[] values = (float[]) obj;

        Random random = new Random();

        return random.nextFloat();
    }
}
