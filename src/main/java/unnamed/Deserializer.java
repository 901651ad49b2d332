package unnamed;

import com.google.gson2.JsonParseException;

/**
 * Produces a deserialized value. It may throw JsonParseException when the input does not fit.
 */
public interface Deserializer<T> {
    Object deserialize() throws JsonParseException;
}
