/*
 * Holds string entries under a lock and hands out a read-only copy, which is rebuilt only after
 * the entries are replaced.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class MapCache {
    @Nullable
    public Map<String, String> snapshot;
    public final HashMap entries = new HashMap();

    public final synchronized void replaceAll(Map<String, String> map) {
        // Dropping the snapshot first makes the next getSnapshot copy the new entries instead of
        // returning the old copy.
        this.snapshot = null;
        this.entries.clear();
        this.entries.putAll(map);
    }

    public final synchronized Map<String, String> getSnapshot() {
        if (this.snapshot == null) {
            // The entries are copied before wrapping, so a later replaceAll does not change a map
            // that was already handed out.
            this.snapshot = Collections.unmodifiableMap(new HashMap(this.entries));
        }
        return this.snapshot;
    }
}
