/*
 * Converts a type to and from JSON through an optional tree serializer and deserializer. A missing
 * side falls back to a delegate codec taken from the context, fetched on first need and then
 * cached for both read and write. Reading parses the whole input into a tree, then deserializes it
 * with the token's type. Writing serializes the value to a tree and streams that tree out.
 */
package unnamed;

import com.google.gson2.JsonIOException;
import com.google.gson2.JsonSyntaxException;

import java.io.EOFException;
import java.io.IOException;
import java.lang.reflect.Type;

public final class TypeAdapterWrapper<T> extends Codec<T> {
    public final TreeSerializer<T> serializer;
    public final Deserializer<T> deserializer;
    public final JsonContext context;
    public final TypeDescriptor<T> typeToken;
    public final TypeAdapterWrapper<T>.LazyHolder holder = new LazyHolder();
    public Codec<T> delegate;

    public TypeAdapterWrapper(TreeSerializer<T> serializer, Deserializer<T> deserializer, JsonContext context, TypeDescriptor<T> typeToken) {
        this.serializer = serializer;
        this.deserializer = deserializer;
        this.context = context;
        this.typeToken = typeToken;
    }

    @Override
    public final T read(JsonReaderWrapper jsonReaderWrapper) throws IOException {
        if (deserializer == null) {
            Codec delegate = this.delegate;
            if (delegate == null) {
                delegate = context.getDelegateAdapter(null, typeToken);
                this.delegate = delegate;
            }
            return (T) delegate.read(jsonReaderWrapper);
        }
        // An end of input before the first token reads as a null value.
        boolean isEmpty = true;
        JsonTreeNode parse;
        try {
            jsonReaderWrapper.peek();
            // isEmpty becomes false only after peek succeeds. An EOFException from peek therefore
            // means there was no token at all, while one from the tree parse means a truncated
            // document and becomes a syntax error.
            isEmpty = false;
            parse = BuiltinAdapters.jsonElement.parse(jsonReaderWrapper);
        } catch (EOFException exception) {
            if (!isEmpty) {
                throw new JsonSyntaxException(exception);
            }
            parse = JsonNullNode.INSTANCE;
        } catch (com.google.gson2.c.d exception) {
            throw new JsonSyntaxException(exception);
        } catch (IOException exception) {
            // Other I/O failures become JsonIOException and malformed numbers become
            // JsonSyntaxException, so both kinds of problem reach callers as JSON exception types.
            throw new JsonIOException(exception);
        } catch (NumberFormatException exception) {
            throw new JsonSyntaxException(exception);
        }
        // A JSON null, including an empty input, returns null without calling the deserializer.
        if (parse instanceof JsonNullNode) {
            return null;
        }
        Type type = typeToken.type;
        return (T) deserializer.deserialize(parse, type);
    }

    @Override
    public final void write(JsonWriterWrapper jsonWriterWrapper, T t) throws IOException {
        if (serializer == null) {
            Codec delegate;
            if ((delegate = this.delegate) == null) {
                delegate = context.getDelegateAdapter(null, typeToken);
                this.delegate = delegate;
            }
            delegate.write(jsonWriterWrapper, t);
        } else if (t == null) {
            jsonWriterWrapper.writeNull();
        } else {
            Type type = typeToken.type;
            // The serializer builds a tree for the token's declared type, and TreeWriter streams
            // that tree to the writer.
            TreeWriter.write(serializer.serialize(t, type), jsonWriterWrapper);
        }
    }

    public final class LazyHolder {
    }
}
