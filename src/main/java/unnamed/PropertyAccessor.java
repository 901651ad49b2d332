/*
 * Callable property contract that is also a no-argument function. It exposes a getter object and
 * an optional delegate, and the nested getter is itself a callable no-argument function.
 */
package unnamed;

import kotlin.SinceKotlin;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PropertyAccessor<V> extends ReflectiveCallable<V>, Function0<V> {
	interface PropertyGetter<V> extends ReflectiveCallable.ReflectiveGetter<V>, Function0<V> {
		@Override
		Object call(@NotNull Object... args);
	}


	@Override
	Object call(@NotNull Object... args);
	@NotNull
	PropertyAccessor.PropertyGetter<V> getGetter();
	/**
	 * Annotated Nullable, so callers must handle a missing delegate.
	 */
	@Nullable
	@SinceKotlin(version = "1.1")
	Object getDelegate();
}
