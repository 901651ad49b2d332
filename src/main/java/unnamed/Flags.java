/*
 * Holds one process-wide mutable boolean, false until some code sets it.
 */
package unnamed;

public final class Flags {

    public static boolean enabled;
}
