/*
 * Converts objects to and from byte arrays with Java object serialization. serialize and
 * deserialize report failures through DnsDaoImpl.printError and return null instead of throwing.
 * Both close their streams through closeQuietly, which ignores null and logs any error from close.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public final class SerializationHelper {
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                DnsDaoImpl.printError(e);
            }
        }
    }

    public static byte[] serialize(Object obj) {
        ObjectOutputStream objectOutputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(obj);
            // ObjectOutputStream buffers its data, so it is flushed before toByteArray reads the
            // bytes. Without the flush, the array could be incomplete.
            objectOutputStream.flush();
            return byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            DnsDaoImpl.printError(e);
            return null;
        } finally {
            closeQuietly(objectOutputStream);
            closeQuietly(byteArrayOutputStream);
        }
    }

    public static Object deserialize(byte[] data) {
        // A null array returns null. A null result can also mean a stored null or a failed read,
        // such as bad stream data or an unknown class, so callers cannot tell these cases apart.
        if (data == null) {
            return null;
        }
        ObjectInputStream objectInputStream = null;
        ByteArrayInputStream byteArrayInputStream = null;
        try {
            byteArrayInputStream = new ByteArrayInputStream(data);
            objectInputStream = new ObjectInputStream(byteArrayInputStream);
            return objectInputStream.readObject();
        } catch (Exception e) {
            DnsDaoImpl.printError(e);
            return null;
        } finally {
            closeQuietly(objectInputStream);
            closeQuietly(byteArrayInputStream);
        }
    }
}
