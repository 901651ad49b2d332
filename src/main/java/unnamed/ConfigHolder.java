/*
 * Offers one static, writable ConfigSource.Holder slot, reachable without creating any instance.
 */
package unnamed;

public abstract class ConfigHolder {
   public static ConfigSource.Holder holder;
}
