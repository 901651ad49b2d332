/*
 * Single-method source of a float, read on each getValue call.
 */
package unnamed;

public interface FloatSupplier {
  float getValue();
}
