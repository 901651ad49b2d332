/*
 * Wraps a string value and reports a fixed type code for it.
 */
package unnamed;

/**
 * Represents a Typed String.
 */
public final class TypedString implements TypedItem {

    public final String value;

    public TypedString(String str) {
        value = str;
    }

    @Override
    public int getType() {
        return 1852994675;
    }
}
