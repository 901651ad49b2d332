/*
 * Builds JSON codecs for Collection types. create resolves the element type, gets that element's
 * codec from the context and a constructor for the collection, and combines them in a
 * CollectionTypeAdapter. The adapter reads a JSON array into a new collection element by element
 * and writes a collection back as an array, mapping JSON null to and from a null reference.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.Collection;

public final class CollectionTypeAdapterFactory implements TypeAdapterFactory {

    public final ConstructorConstructor constructorConstructor;

    public CollectionTypeAdapterFactory(ConstructorConstructor constructorConstructor) {
        this.constructorConstructor = constructorConstructor;
    }

    @Override
    public <T> Codec<T> create(JsonContext gson, TypeDescriptor<T> typeToken) {
        Type type = typeToken.type;
        Class<? super T> rawType = typeToken.rawType;
        // A null result declines any raw type that is not a Collection, such as a Map.
        if (!Collection.class.isAssignableFrom(rawType)) {
            return null;
        }

        SpanHelper.checkArgument(Collection.class.isAssignableFrom(rawType));

        Type elementType = com.google.gson2.a.b.b(type, rawType,
                com.google.gson2.a.b.a(type, rawType, Collection.class));
        // The resolved type's first type argument becomes the element type, after a wildcard is
        // replaced by its first upper bound: a resolved Collection<String> gives String, while a
        // non-parameterized result gives Object.
        if (elementType instanceof WildcardType) {
            elementType = ((WildcardType) elementType).getUpperBounds()[0];
        }
        Type collectionElementType;
        if (elementType instanceof ParameterizedType) {
            collectionElementType = ((ParameterizedType) elementType).getActualTypeArguments()[0];
        } else {
            collectionElementType = Object.class;
        }
        Codec elementTypeAdapter = gson.getAdapter(new TypeDescriptor<>(collectionElementType));
        // The constructor is looked up for the full collection type, not the element type, so read
        // can build the requested kind of collection.
        Provider2 constructor = this.constructorConstructor.get(typeToken);

        Codec<T> result = new CollectionTypeAdapter<>(gson, collectionElementType, elementTypeAdapter, constructor);
        return result;
    }

    public static final class CollectionTypeAdapter<E> extends Codec {
        public final RuntimeTypeAdapterWrapper<E> elementTypeAdapter;
        public final Provider2<? extends Collection<E>> constructor;

        public CollectionTypeAdapter(JsonContext context, Type elementType,
                Codec<E> elementTypeAdapter,
                Provider2<? extends Collection<E>> constructor) {
            this.elementTypeAdapter = new RuntimeTypeAdapterWrapper<>(context, elementTypeAdapter, elementType);
            this.constructor = constructor;
        }

        @Override
        public Object read(JsonReaderWrapper jsonReaderWrapper) throws IOException {
            if (jsonReaderWrapper.peek() == com.google.gson2.c.b.NULL) {
                jsonReaderWrapper.nextNull();
                return null;
            }

            // A fresh collection is built on each read; an empty array yields an empty collection,
            // and elements are added in array order.
            Collection<E> collection = constructor.newQueue();
            jsonReaderWrapper.beginArray();
            while (jsonReaderWrapper.hasNext()) {
                E instance = (E) elementTypeAdapter.read(jsonReaderWrapper);
                collection.add(instance);
            }
            jsonReaderWrapper.endArray();
            return collection;
        }

        @Override
        public void write(JsonWriterWrapper jsonWriterWrapper, Object value) throws IOException {
            Collection collection = (Collection) value;
            if (collection == null) {
                jsonWriterWrapper.nullValue();
                return;
            }

            jsonWriterWrapper.beginArray();
            for (Object element : collection) {
                elementTypeAdapter.write(jsonWriterWrapper, element);
            }
            jsonWriterWrapper.endArray();
        }
    }
}
