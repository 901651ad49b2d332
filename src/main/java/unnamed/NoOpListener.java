/*
 * Declares no methods and offers one shared empty instance, EMPTY.
 */
package unnamed;

public interface NoOpListener {
   NoOpListener EMPTY = new NoOpListener() {};
}
