/*
 * Empty generic interface with type parameter C and no methods.
 */
package unnamed;

public interface Marker<C> {
}
