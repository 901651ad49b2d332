/*
 * Defines a value type with no fields whose equals rejects anything that is not a UnitValue.
 */
package unnamed;

import java.util.Objects;

import kotlin.SinceKotlin;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SinceKotlin(version = "1.4")
public final class UnitValue implements ExtractorOption {


    @Override
    public final boolean equals(@Nullable Object other) {
        // A non-UnitValue gives false. For a UnitValue, the result is true only when both
        // EqualityUtil.areEqual(null, null) checks pass.
        if (other instanceof UnitValue) {
            UnitValue that = (UnitValue) other;
            Objects.requireNonNull(that);

            if (EqualityUtil.areEqual(null, null)) {
                Objects.requireNonNull(that);

                if (EqualityUtil.areEqual( null, null)) {
                    Objects.requireNonNull(that);

                    return true;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        throw null;
    }

    @Override
    @NotNull
    public final String toString() {
        throw null;
    }
}
