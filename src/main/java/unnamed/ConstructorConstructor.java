/*
 * Picks how to create an instance of a requested type. get tries, in order, a creator registered
 * for the exact type, then one registered for the raw class, then the class's no-argument
 * constructor. After that it chooses a default creator by collection or map interface, and finally
 * a fallback creator. The first match wins, so registry entries override everything and a concrete
 * class with a no-argument constructor never reaches the interface defaults.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentNavigableMap;

public final class ConstructorConstructor {
    /**
     * Registry of creators, looked up first by the full generic type and then by the raw class.
     */
    public final Map<Type, Provider<?>> instanceCreators;

    public ConstructorConstructor(Map<Type, Provider<?>> map) {
        this.instanceCreators = map;
    }

    public final <T> Provider2<T> get(TypeToken<T> typeToken) {
        final Type type = typeToken.type;
        final Class<? super T> rawType = typeToken.rawType;
        final Provider<?> provider = this.instanceCreators.get(type);
        if (provider != null) {
            return new CreatorFromRegistry(provider, type);
        }
        final Provider<?> provider2 = this.instanceCreators.get(rawType);
        if (provider2 != null) {
            return new CreatorFromRawClass(provider2, type);
        }
        DefaultConstructorCreator defaultConstructorCreator = null;
        try {
            // Interfaces have no constructors, so for a type such as List this throws
            // NoSuchMethodException, which is swallowed so the interface defaults below are tried.
            Constructor<? super T> declaredConstructor = rawType.getDeclaredConstructor();
            if (!declaredConstructor.isAccessible()) {
                // Lets private and package-private no-argument constructors be invoked later.
                declaredConstructor.setAccessible(true);
            }
            defaultConstructorCreator = new DefaultConstructorCreator(declaredConstructor);
        } catch (NoSuchMethodException e) {
        }
        if (defaultConstructorCreator != null) {
            return (Provider2<T>) defaultConstructorCreator;
        }
        Provider2 provider22 = null;
        if (Collection.class.isAssignableFrom(rawType)) {
            // Specific interfaces are tested before broader ones: a SortedSet is also a Set, and a
            // ConcurrentNavigableMap is also a ConcurrentMap and a SortedMap, so reordering these
            // checks would pick a broader creator.
            if (SortedSet.class.isAssignableFrom(rawType)) {
                provider22 = new SortedSetCreator();
            } else if (EnumSet.class.isAssignableFrom(rawType)) {
                provider22 = new EnumSetConstructor(type);
            } else if (Set.class.isAssignableFrom(rawType)) {
                provider22 = new HashSetCreator();
            } else if (Queue.class.isAssignableFrom(rawType)) {
                provider22 = new SpanHelper();
            } else {
                provider22 = new CaseMode();
            }
        } else if (Map.class.isAssignableFrom(rawType)) {
            if (ConcurrentNavigableMap.class.isAssignableFrom(rawType)) {
                provider22 = new ParcelHelper();
            } else if (ConcurrentMap.class.isAssignableFrom(rawType)) {
                provider22 = new VCharMode();
            } else if (SortedMap.class.isAssignableFrom(rawType)) {
                provider22 = new SortedMapCreator();
            } else {
                // For a parameterized Map, the class derived from the first type argument decides
                // the creator. For example, Map<Point, String> gets ComplexMapCreator, while
                // Map<String, Integer> or a raw Map falls through to XmlParsingUtil.
                if (type instanceof ParameterizedType) {
                    Type keyType = ((ParameterizedType) type).getActualTypeArguments()[0];
                    Objects.requireNonNull(keyType);
                    Type type2 = com.google.gson2.a.b.e(keyType);
                    Class<?> rawType2 = com.google.gson2.a.b.f(type2);
                    type2.hashCode();
                    // Maps whose keys are not strings need the complex-key creator.
                    if (!String.class.isAssignableFrom(rawType2)) {
                        provider22 = new ComplexMapCreator();
                    }
                }
                if (provider22 == null) {
                    provider22 = new XmlParsingUtil();
                }
            }
        }
        if (provider22 != null) {
            return provider22;
        }
        // Reached only when there is no registered creator and no no-argument constructor, and the
        // type is neither a Collection nor a Map, since every branch above assigns a creator.
        return (Provider2<T>) new FallbackInstanceCreator(rawType, type);
    }

    @Override
    public final String toString() {
        return this.instanceCreators.toString();
    }
}
