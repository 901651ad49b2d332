/*
 * A property with two receivers whose value can also be used as a two-argument function. getGetter
 * gives a getter that is itself a two-argument function.
 */
package unnamed;

import kotlin.SinceKotlin;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A property with two receivers whose value is read through a getter.
 */
public interface ReflectiveFunction<D, E, V> extends ReflectiveProperty<V>, Function2<D, E, V> {
    @Override
    Object call(@NotNull Object... args);

    /**
     * Takes both receivers, because the delegate can depend on the pair and not only on one of
     * them.
     */
    @SinceKotlin(version = "1.1")
    @Nullable
    Object getDelegate(D receiver1, E receiver2);

    @NotNull
    ReflectiveFunction.Getter<D, E, V> getGetter();

    /**
     * The getter takes the same two receivers as the property and returns its value type.
     */
    interface Getter<D, E, V> extends ReflectiveProperty.ReflectiveGetter<V>, Function2<D, E, V> {
        @Override
        Object call(@NotNull Object... args);
    }

}
