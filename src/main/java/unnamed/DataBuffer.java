/*
 * Pairs an in-memory byte buffer of 512 initial bytes with a DataOutputStream that writes binary
 * values into it.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

public final class DataBuffer {
    public final ByteArrayOutputStream bytes = new ByteArrayOutputStream(512);
    public final DataOutputStream dataOut = new DataOutputStream(bytes);
}
