/*
 * Fixed version 1.4.10 whose ordering, equality and hash all use one packed int, so every
 * instance, including CURRENT, compares equal to every other.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import kotlin.SinceKotlin;
import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A version made of major, minor and patch parts, compared by a packed code.
 */
@SinceKotlin(version = "1.1")
public final class VersionInfo implements Comparable {
    @JvmField
    @NotNull
    public static final VersionInfo CURRENT = new VersionInfo();


    public final int major = 1;

    public final int minor = 4;

    public final int patch = 10;

    /**
     * Packs each part into 8 bits: (1*256+4)*256+10 = 66570. Parts must stay below 256, or the
     * packed order would no longer match the part-by-part order.
     */
    public final int code = ((((major) * 256 + minor) * 256) + patch);


    @Override
    public final int compareTo(Object other) {
        VersionInfo otherVersion = (VersionInfo) other;
        Intrinsics.checkNotNullParameter(otherVersion, "other");
        // Subtraction cannot overflow at these small codes. A non-VersionInfo argument fails with
        // ClassCastException, and null fails the Intrinsics check.
        return this.code - otherVersion.code;
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        VersionInfo other2 = !((other instanceof VersionInfo)) ? null : (VersionInfo) other;
        if (other2 != null) {
            return this.code == other2.code;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return code;
    }

    @Override
    @NotNull
    public final String toString() {
        return String.valueOf(major) + "." + minor + "." + patch;
    }
}
