/*
 * Marker interface with a type parameter C and no members.
 */
package unnamed;

public interface TypeHolder<C> {
}
