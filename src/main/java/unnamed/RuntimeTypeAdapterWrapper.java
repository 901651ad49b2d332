/*
 * Wraps a Codec so that writes can switch to the codec for the value's runtime class. read always
 * goes to delegate. write may look up an adapter for value.getClass() through gson and use it in
 * place of delegate.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

public final class RuntimeTypeAdapterWrapper<T> extends Codec<T> {
	public final JsonContext gson;
	public final Codec<T> delegate;
	public final Type declaredType;

	public RuntimeTypeAdapterWrapper(JsonContext gson, Codec<T> delegate, Type declaredType) {
		this.gson = gson;
		this.delegate = delegate;
		this.declaredType = declaredType;
	}

	@Override
	public final T read(JsonReaderWrapper in) throws IOException {
		return this.delegate.read(in);
	}

	@Override
	public final void write(JsonWriterWrapper out, T value) throws IOException {
		Codec<T> chosen = this.delegate;
		Type runtimeType = this.declaredType;
		// Prefer the value's runtime class when the declared type is not specific
		if (value != null && (runtimeType == Object.class || runtimeType instanceof TypeVariable<?> || runtimeType instanceof Class<?>)) {
			runtimeType = value.getClass();
		}

		// A null value or a declared type that is not a Class or type variable, such as a
		// parameterized type, keeps delegate. For a field declared as Object holding a String, the
		// String adapter is looked up instead.
		if (runtimeType != this.declaredType) {
			Codec<?> runtimeTypeAdapter = this.gson.getAdapter(new TypeKey<>(runtimeType));
			// A reflective BoundAdapter for the runtime type is chosen only if delegate is also a
			// BoundAdapter, so a non-reflective delegate is kept over a reflective runtime
			// adapter.
			if (!(runtimeTypeAdapter instanceof ReflectiveAdapterFactory.BoundAdapter) || this.delegate instanceof ReflectiveAdapterFactory.BoundAdapter) {
				chosen = (Codec)runtimeTypeAdapter;
			}
		}

		chosen.write(out, value);
	}
}
