/*
 * Stores the two arrays by reference, exactly as passed in.
 */
package unnamed;

/** Holds two byte arrays. */
public final class BytePair {
    public final byte[] first;
    public final byte[] second;

    public BytePair(byte[] first, byte[] second) {
        this.first = first;
        this.second = second;
    }
}
