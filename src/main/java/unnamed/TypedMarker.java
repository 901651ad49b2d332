/*
 * Declares an empty generic marker interface, marked deprecated.
 */
package unnamed;

@Deprecated
public interface TypedMarker<T> {}
