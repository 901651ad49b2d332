/*
 * Wraps a SparseBooleanArray so that two wrappers are equal exactly when their arrays are equal.
 * hashCode comes from the same array, so equal sets hash alike.
 */
package unnamed;

import android.util.SparseBooleanArray;

import androidx.annotation.Nullable;

public class BooleanFlagSet {
    public final SparseBooleanArray flags = new SparseBooleanArray();

    @Override
    public final boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        // A subclass instance also passes this check and is compared by its flags alone.
        if (!(o instanceof BooleanFlagSet)) {
            return false;
        }
        BooleanFlagSet booleanFlagSet = (BooleanFlagSet) o;
        return this.flags.equals(booleanFlagSet.flags);
    }

    @Override
    public final int hashCode() {
        return this.flags.hashCode();
    }
}
