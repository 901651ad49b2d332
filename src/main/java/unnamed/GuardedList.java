/*
 * Iterable over a list held under a lock. iterator() reads the list reference while holding the
 * lock, but iteration itself runs unlocked, so later replacing the list leaves existing iterators
 * on the old one.
 */
package unnamed;

import androidx.annotation.GuardedBy;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class GuardedList<E> implements Iterable<E> {
    public final Object lock = new Object();
    @GuardedBy("lock")
    public final HashMap map = new HashMap<>();
    @GuardedBy("lock")
    public Set<E> set = Collections.emptySet();
    @GuardedBy("lock")
    public List<E> list = Collections.emptyList();
    @Override
    public final Iterator<E> iterator() {
        synchronized (lock) {
            return list.iterator();
        }
    }
}
