/*
 * Declares a keyed collection of context elements: an element is looked up by its key, all
 * elements can be folded into one value, contexts combine with plus, and minusKey removes the
 * element for a key. Each element is itself a context, so a single element can be used wherever a
 * context is expected.
 */
package unnamed;

import kotlin.SinceKotlin;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SinceKotlin(version = "1.3")
public interface CoroutineContext {
	@Nullable
	<E extends ContextElement> E get(@NotNull ContextKey<E> key);

	<R> R fold(R initial, @NotNull Function2<? super R, ? super ContextElement, ? extends R> operation);

	@NotNull
	CoroutineContext plus(@NotNull CoroutineContext context);

	@NotNull
	CoroutineContext minusKey(@NotNull ContextKey<?> key);

	interface ContextElement extends CoroutineContext {
		@Override
		@Nullable
		<E extends CoroutineContext.ContextElement> E get(@NotNull CoroutineContext.ContextKey<E> key);

		@NotNull
		CoroutineContext.ContextKey<?> getKey();

	}

	interface ContextKey<E extends CoroutineContext.ContextElement> {
	}
}
