/*
 * Byte array paired with a separately stored length, which is not checked against it.
 */
package unnamed;

public final class SizedBytes {
    public final byte[] data;
    public final int length;

    public SizedBytes(byte[] data, int length) {
        this.data = data;
        this.length = length;
    }
}
