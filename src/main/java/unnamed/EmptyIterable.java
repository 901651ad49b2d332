/*
 * Declares no members, so all of its behaviour comes from IndexedCollection's default methods.
 */
package unnamed;

public final class EmptyIterable implements IndexedCollection<Object> {
}
