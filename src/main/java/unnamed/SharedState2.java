/*
 * Lazily created singleton that carries one int counter.
 */
package unnamed;

public final class SharedState2 {
    public static volatile SharedState2 instance;
    public int count = 0;

    public static SharedState2 getInstance() {
        // Double-checked locking: only the first caller to pass both checks constructs the
        // instance, and the volatile field lets other threads see it fully built.
        if (instance == null) {
            synchronized (SharedState2.class) {
                if (instance == null) {
                    instance = new SharedState2();
                }
            }
        }
        return instance;
    }
}
