/*
 * Creates an empty EnumSet for a declared set type by reading its first type argument. Only a
 * parameterized type whose first argument is a concrete Class succeeds. A raw type, or an argument
 * that is a wildcard or a type variable, ends in a JsonIOException that names the type.
 */
package unnamed;

import com.google.gson2.JsonIOException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumSet;

public final class EnumSetConstructor implements InstanceFactory<Object> {
    public final Type elementType;

    public EnumSetConstructor(Type type) {
        this.elementType = type;
    }

    @Override
    public final Object create() {
        Type type = this.elementType;
        if (type instanceof ParameterizedType) {
            Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (argument instanceof Class) {
                // EnumSet.noneOf needs the enum's Class object, which is why a non-Class argument
                // is rejected.
                return EnumSet.noneOf((Class) argument);
            }
            StringBuilder builder = StringBuilderFactory.create("Invalid EnumSet type: ");
            builder.append(this.elementType.toString());
            throw new JsonIOException(builder.toString());
        }
        StringBuilder builder2 = StringBuilderFactory.create("Invalid EnumSet type: ");
        builder2.append(this.elementType.toString());
        throw new JsonIOException(builder2.toString());
    }
}
