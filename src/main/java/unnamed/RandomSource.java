/*
 * Implements each generation method by delegating to the java.util.Random that getRandom()
 * returns, which subclasses supply.
 */
package unnamed;

import java.util.Random;

import org.jetbrains.annotations.NotNull;

public abstract class RandomSource extends RandomBase {
    @Override
    public final int nextBits(int i) {
        // Returns the top i bits of a random int. (-i) >> 31 is all ones for i from 1 to 32 and
        // zero for i = 0, so nextBits(0) returns 0. For example, i = 8 keeps nextInt() >>> 24, a
        // value in 0..255.
        return ((-i) >> 31) & (getRandom().nextInt() >>> (32 - i));
    }

    @Override
    public final boolean nextBoolean() {
        return getRandom().nextBoolean();
    }

    @Override
    @NotNull
    public final byte[] nextBytes(@NotNull byte[] array) {
        ParamChecks.checkNotNullParameter(array, "array");
        getRandom().nextBytes(array);
        return array;
    }

    @Override
    public final double nextDouble() {
        return getRandom().nextDouble();
    }

    @Override
    public final float nextFloat() {
        return getRandom().nextFloat();
    }

    @Override
    public final int nextInt() {
        return getRandom().nextInt();
    }

    @Override
    public final int nextInt(int i) {
        return getRandom().nextInt(i);
    }

    @Override
    public final long nextLong() {
        return getRandom().nextLong();
    }

    @NotNull
    public abstract Random getRandom();
}
