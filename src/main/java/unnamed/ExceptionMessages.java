/*
 * Small string helpers: appending an exception message and scaling a string hash.
 */
package unnamed;

public final class ExceptionMessages {
    public static String appendMessage(Exception exc, StringBuilder sb) {
        sb.append(exc.getMessage());
        return sb.toString();
    }

    public static int hashCombine(String str, int offset, int factor) {
        // ("a", 1, 31) gives (97 + 1) × 31 = 3038; the arithmetic wraps on int overflow.
        return (str.hashCode() + offset) * factor;
    }
}
