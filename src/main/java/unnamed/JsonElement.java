/*
 * Base for JSON values: toString serializes the element as JSON text, and getAsJsonPrimitive
 * narrows it to PrimitiveValue.
 */
package unnamed;

import java.io.IOException;
import java.io.StringWriter;

public abstract class JsonElement {
    public final PrimitiveValue getAsJsonPrimitive() {
        if (this instanceof PrimitiveValue) {
            return (PrimitiveValue) this;
        }
        // The message embeds this element's JSON text, produced by toString below.
        throw new IllegalStateException("Not a JSON Primitive: " + this);
    }

    @Override
    public final String toString() {
        try {
            StringWriter stringWriter = new StringWriter();
            JsonWriterWrapper jsonWriterWrapper = new JsonWriterWrapper(stringWriter);
            jsonWriterWrapper.lenient = true;
            Intrinsics.write(this, jsonWriterWrapper);
            return stringWriter.toString();
        } catch (IOException e) {
            // StringWriter does not throw IOException, so reaching this line is treated as an
            // impossible state.
            throw new AssertionError(e);
        }
    }
}
