/*
 * Static state shared process-wide: an initialized flag, a lock object and a counter.
 */
package unnamed;

import javax.annotation.concurrent.GuardedBy;

public final class SharedState {
	@GuardedBy("sLock")
	public static boolean initialized;

	public static Object lock = new Object();
	public static int count;
}
