/*
 * Lazily creates one shared DefaultProvider and returns it; ensureInstance forces it to be
 * created.
 */
package unnamed;

import java.util.Objects;

import javax.annotation.Nullable;

public final class SingletonHolder {
    @Nullable
    public static volatile DefaultProvider instance;

    public interface Provider {
    }

    public static Provider getInstance() {
        if (instance == null) {
            // Double-checked locking: the volatile field makes the second check, and the object it
            // publishes, visible across threads, so only one instance is built.
            synchronized (SingletonHolder.class) {
                if (instance == null) {
                    instance = new DefaultProvider();
                }
            }
        }
        return instance;
    }

    public static void ensureInstance() {
        Objects.requireNonNull(getInstance());
    }
}
