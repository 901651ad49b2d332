/*
 * Holds one process-wide mutable map, shared by every caller through a public static field.
 */
package unnamed;

import java.util.HashMap;

public final class CacheHolder {
    public static HashMap cache = new HashMap<>();
}
