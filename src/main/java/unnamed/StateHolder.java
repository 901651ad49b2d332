/*
 * Exposes a single state object through getState.
 */
package unnamed;

public interface StateHolder {
   Object getState();
}
