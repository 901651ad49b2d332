/*
 * Random source that hands each calling thread its own Random from a thread-local, checking it is
 * non-null before returning it.
 */
package unnamed;

import java.util.Random;

import org.jetbrains.annotations.NotNull;

public final class ThreadRandom extends RandomSource {
    public final RandomThreadLocal implStorage = new RandomThreadLocal();

    @Override
    @NotNull
    public final Random getRandom() {
        Object obj = implStorage.get();
        Intrinsics.checkNotNullExpressionValue(obj, "implStorage.get()");
        return (Random) obj;
    }
}
