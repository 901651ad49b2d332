/*
 * Joins two strings; a null argument is appended as the text "null".
 */
package unnamed;

/**
 * Joins two strings.
 */
public final class BuilderAppender {

    private BuilderAppender() {
    }

    public static String concat(String first, String second) {
        return new StringBuilder().append(first).append(second).toString();
    }
}
