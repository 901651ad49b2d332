/*
 * Holds a shared concurrent map and a mutable static string, with no methods.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class StringCache {

  public static final ConcurrentHashMap cache =
      new ConcurrentHashMap<>(10);

  public static String currentValue;
}
