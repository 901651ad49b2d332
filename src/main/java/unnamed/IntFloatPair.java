/*
 * An immutable int and float, both zero from the only constructor, with value equality and a hash
 * code that agrees with it.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class IntFloatPair {
    public final int sizeValue;
    public final float scaleFactor;

    public IntFloatPair() {
        this.sizeValue = 0;
        this.scaleFactor = 0.0f;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || IntFloatPair.class != obj.getClass()) {
            return false;
        }
        IntFloatPair rational = (IntFloatPair) obj;
        return this.sizeValue == rational.sizeValue &&
                Float.compare(rational.scaleFactor, this.scaleFactor) == 0;
    }

    @Override
    public final int hashCode() {
        // For the zero pair this gives (0 + 527) * 31 + 0 = 16337.
        return (this.sizeValue + 0x20f) * 0x1f + Float.floatToIntBits(scaleFactor);
    }
}
