package unnamed;

/**
 * Starts a StringBuilder with the given text.
 */
public final class TextBuilder {

    private TextBuilder() {
    }

    public static StringBuilder create(String start) {
        // A null start throws NullPointerException; capacity is the text's length plus 16.
        return new StringBuilder(start);
    }

    /** Same as {@link #create(String)}. */
    public static StringBuilder newBuilder(String start) {
        return create(start);
    }

    /** Same as {@link #create(String)}. */
    public static StringBuilder of(String start) {
        // Same result as create; each call returns a new builder.
        return create(start);
    }

    /** Same as {@link #create(String)}. */
    public static StringBuilder build(String start) {
        return create(start);
    }
}
