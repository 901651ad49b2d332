/*
 * Builds codecs for types whose raw class carries a @JsonAdapter annotation: create checks for the
 * annotation, and createAdapter instantiates the named class through the constructor pool, then
 * turns it into a Codec. A Codec is used as is, a TypeAdapterFactory is asked for the type, and a
 * JsonSerializer and/or JsonDeserializer is wrapped in TypeAdapterWrapper. When nullSafe is set, a
 * NullSafeTypeAdapter wrapper is added on top.
 */
package unnamed;

import com.google.gson2.annotations.JsonAdapter;

public final class JsonAdapterFactory implements TypeAdapterFactory {

    public final ConstructorConstructor constructorPool;


    public JsonAdapterFactory(ConstructorConstructor constructorConstructor) {
        constructorPool = constructorConstructor;
    }

    @Override
    public final <T> Codec<T> create(Gson gson, TypeToken<T> type) {
        JsonAdapter annotation = type.rawType.getAnnotation(JsonAdapter.class);
        // Returns null when the annotation is absent, meaning this factory offers no codec for the
        // type.
        return annotation == null
                ? null
                : (Codec<T>) this.createAdapter(constructorPool, gson, type, annotation);
    }

    public final Codec<?> createAdapter(
            ConstructorConstructor constructorConstructor,
            Gson gson,
            TypeToken<?> type,
            JsonAdapter annotation) {
        Class<?> value = annotation.value();
        TypeToken typeToken = new TypeToken(value);

        Object instance = constructorConstructor.get(typeToken).construct();

        Codec typeAdapter;
        if (instance instanceof Codec) {
            typeAdapter = (Codec<?>) instance;
        } else if (instance instanceof TypeAdapterFactory) {
            // The nested factory may itself return null, which then skips the null-safe wrapping
            // below.
            typeAdapter = ((TypeAdapterFactory) instance).create(gson, type);
        } else {
            boolean isSerializer = instance instanceof JsonSerializer;
            if (!isSerializer && !(instance instanceof JsonDeserializer)) {
                throw new IllegalArgumentException(
                        "Invalid attempt to bind an instance of "
                                + instance.getClass().getName()
                                + " as a @JsonAdapter for "
                                + type.toString()
                                + ". @JsonAdapter value must be a TypeAdapter, TypeAdapterFactory,"
                                + " JsonSerializer or JsonDeserializer.");
            }

            JsonSerializer jsonSerializer = isSerializer ? (JsonSerializer) instance : null;
            // An instance implementing only one interface leaves the other side null in the
            // wrapper; for example, a serializer-only adapter has no deserializer.
            JsonDeserializer jsonDeserializer = instance instanceof JsonDeserializer ? (JsonDeserializer) instance : null;
            typeAdapter = new TypeAdapterWrapper<>(jsonSerializer, jsonDeserializer, gson, type);
        }

        if (typeAdapter != null && annotation.nullSafe()) {
            typeAdapter = new NullSafeTypeAdapter(typeAdapter);

        }

        return typeAdapter;
    }

}
