/*
 * Memoizes a Lazy: the first get computes the value under a lock, and later calls return the
 * stored value without locking.
 */
package unnamed;

public final class SingletonSupplier<T> implements Lazy<T> {
    /**
     * Sentinel distinct from any computed value, so even a null result is stored and not
     * recomputed.
     */
    public static final Object UNINITIALIZED = new Object();
    public volatile Lazy<T> lazy;
    public volatile Object value;

    public SingletonSupplier(Lazy<T> lazy) {
        this.value = UNINITIALIZED;
        this.lazy = lazy;
    }

    @Override // unnamed.Lazy
    public final T get() {
        Object obj = this.value;
        Object obj2 = UNINITIALIZED;
        if (obj == obj2) {
            synchronized (this) {
                obj = this.value;
                if (obj == obj2) {
                    obj = this.lazy.get();
                    this.value = obj;
                    // Dropping the delegate after storing the value lets it be garbage-collected.
                    this.lazy = null;
                }
            }
        }
        return (T) obj;
    }
}
