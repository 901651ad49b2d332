/*
 * Supplies a codec that blocks a type from JSON reading or writing when an exclusion rule matches,
 * and otherwise declines so the mapper uses another codec. create checks the raw type once for
 * each direction. If neither direction is excluded, it returns null. Otherwise the returned codec
 * skips input or writes null for an excluded direction, and passes the other direction to a
 * delegate codec. It fetches that delegate lazily through getDelegate, passing this factory.
 */
package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public final class GsonExcluder implements AdapterFactory, Cloneable {
    public static final GsonExcluder INSTANCE = new GsonExcluder();
    public List<Availability> serializationStrategies = Collections.emptyList();
    public List<Availability> deserializationStrategies = Collections.emptyList();

    @Override
    public final <T> Codec<T> create(final JsonMapper gson, final TypeKey<T> typeToken) {
        Class<? super T> rawType = typeToken.rawType;
        final boolean skipSerialize = excludeClass(rawType, true);
        final boolean skipDeserialize = excludeClass(rawType, false);
        // Returning null tells the mapper that this factory has no codec for the type.
        if (!skipSerialize && !skipDeserialize) {
            return null;
        }
        return new Codec<T>() {
            public Codec<T> delegate;

            @Override
            public final T read(JsonReaderWrapper reader) throws IOException {
                if (!skipDeserialize) {
                    Codec<T> adapter = this.delegate;
                    // The delegate is looked up on first use and kept in the anonymous codec,
                    // where read and write share it.
                    if (adapter == null) {
                        adapter = gson.getDelegate(GsonExcluder.this, typeToken);
                        this.delegate = adapter;
                    }
                    return adapter.read(reader);
                }
                // An excluded value is skipped in the input and read as null.
                reader.skip();
                return null;
            }

            @Override
            public final void write(JsonWriterWrapper writer, T t) throws IOException {
                if (skipSerialize) {
                    writer.writeNull();
                    return;
                }
                Codec<T> adapter = this.delegate;
                if (adapter == null) {
                    adapter = gson.getDelegate(GsonExcluder.this, typeToken);
                    this.delegate = adapter;
                }
                adapter.write(writer, t);
            }
        };
    }

    public final boolean isAnonymousOrLocal(Class<?> cls) {
        // Enum constants with bodies are anonymous classes, so enums are exempt. Any other
        // anonymous or local class is excluded in both directions.
        return !Enum.class.isAssignableFrom(cls) && (cls.isAnonymousClass() || cls.isLocalClass());
    }

    public final boolean excludeClass(Class<?> cls, boolean serialize) {
        if (isAnonymousOrLocal(cls)) {
            return true;
        }
        // A class is excluded as soon as any strategy for that direction is available. With the
        // default empty lists, only the anonymous and local rule applies.
        for (Availability availability : serialize ? this.serializationStrategies : this.deserializationStrategies) {
            if (availability.isAvailable()) {
                return true;
            }
        }
        return false;
    }

    @Override // java.lang.Object
    public final Object clone() throws CloneNotSupportedException {
        try {
            // super.clone cannot fail because the class implements Cloneable; the catch only turns
            // the checked exception into an AssertionError.
            return (GsonExcluder) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
