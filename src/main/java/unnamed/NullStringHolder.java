/*
 * toString returns null instead of text, so callers must not assume a non-null string.
 */
package unnamed;

public final class NullStringHolder {
    @Override
    public final String toString() {
        return null;
    }
}
