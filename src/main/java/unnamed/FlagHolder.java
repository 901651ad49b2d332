/*
 * Bitmask holder in which flags accumulate by OR and are tested as whole masks.
 */
package unnamed;

public abstract class FlagHolder {

    public int flags;

    public final void addFlag(int flag) {
        this.flags = flag | this.flags;
    }

    public final boolean hasFlag(int flag) {
        // True only if every bit of flag is set: flags 6 passes flag 2 but fails flag 10.
        return (this.flags & flag) == flag;
    }

    public final boolean isExtraFlagSet() {
        return hasFlag(268435456);
    }

    public final boolean isHighBitSet() {
        return hasFlag(Integer.MIN_VALUE);
    }
}
