/*
 * Owns a single SparseIntArray, created empty with the holder, that callers use directly.
 */
package unnamed;

import android.util.SparseIntArray;

public final class SparseIntHolder {
    public final SparseIntArray map;

    public SparseIntHolder() {
        super();
        IntArrayProvider provider = IntArrayProvider.INSTANCE;
        this.map = new SparseIntArray();
    }
}
