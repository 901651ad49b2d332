/*
 * Lifecycle hooks with empty default bodies, so implementers override only the ones they need.
 */
package unnamed;

public interface LifecycleCallbacks {
	public default void onStart() {}
	public default void onStop() {}
	public default void onPause() {}
	public default void onResume() {}
}
