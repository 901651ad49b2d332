/*
 * Immutable set of int indices backed by a SparseBooleanArray and filled once through its Builder.
 * getTrackIndex returns keys by position in the array's ascending key order. equals and hashCode
 * compare keys only, by hand below API 24 and through SparseBooleanArray's own methods from API 24
 * on.
 */
package unnamed;

import android.util.SparseBooleanArray;

import androidx.annotation.Nullable;

public final class IntSparseSet {
    public final SparseBooleanArray trackIndices;

    public static final class Builder {
        public boolean built;
        public final SparseBooleanArray trackIndices = new SparseBooleanArray();

        public final Builder add(int index) {
            // After build the array belongs to the set, so checkState blocks further adds.
            DebugUtils.checkState(!this.built);
            this.trackIndices.append(index, true);
            return this;
        }

        public final IntSparseSet build() {
            DebugUtils.checkState(!this.built);
            this.built = true;
            // The builder's array is passed without a copy; the built flag is what keeps it from
            // changing.
            return new IntSparseSet(this.trackIndices);
        }
    }

    public IntSparseSet(SparseBooleanArray trackIndices) {
        this.trackIndices = trackIndices;
    }

    public final int getTrackIndex(int i) {
        // Valid positions are 0 to size() minus 1; checkIndex rejects others before keyAt.
        DebugUtils.checkIndex(i, size());
        return this.trackIndices.keyAt(i);
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IntSparseSet)) {
            return false;
        }
        IntSparseSet intSparseSet = (IntSparseSet) obj;
        int i = ConstantsHolder.SDK_INT;
        // SparseBooleanArray has content-based equals and hashCode only from API 24, so older
        // devices compare size and the keys in order.
        if (i < 24) {
            if (size() != intSparseSet.size()) {
                return false;
            }
            for (int i2 = 0; i2 < size(); i2++) {
                if (getTrackIndex(i2) != intSparseSet.getTrackIndex(i2)) {
                    return false;
                }
            }
            return true;
        }
        return this.trackIndices.equals(intSparseSet.trackIndices);
    }

    @Override
    public final int hashCode() {
        int i = ConstantsHolder.SDK_INT;
        if (i < 24) {
            int i2 = size();
            for (int i3 = 0; i3 < size(); i3++) {
                // Example for keys 2 and 5: start at size 2, then 2*31+2 = 64, then 64*31+5 =
                // 1989.
                i2 = (i2 * 31) + getTrackIndex(i3);
            }
            return i2;
        }
        return this.trackIndices.hashCode();
    }

    public final int size() {
        return this.trackIndices.size();
    }
}
