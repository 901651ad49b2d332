/*
 * Declares an empty generic type with key and value parameters, marked with the ThreadSafe
 * annotation.
 */
package unnamed;

import javax.annotation.concurrent.ThreadSafe;

@ThreadSafe
public final class ThreadSafeKeyValue<K, V> {
}
