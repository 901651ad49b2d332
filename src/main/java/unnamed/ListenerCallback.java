/*
 * Applies an action to a single listener of type L through call.
 */
package unnamed;

public interface ListenerCallback<L> {
    void call(L l);
}
