/*
 * Supplies a value of type T on demand through getValue.
 */
package unnamed;

public interface ValueSupplier<T> {
    T getValue();
}
