package unnamed;

import com.google.gson2.JsonParseException;

import java.lang.reflect.Type;

/**
 * Produces a value of type from the parsed json tree. It may throw JsonParseException when the
 * input does not fit.
 */
public interface Deserializer<T> {
    Object deserialize(JsonTreeNode json, Type type) throws JsonParseException;
}
