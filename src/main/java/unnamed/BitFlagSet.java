package unnamed;

/**
 * Keeps an int bit mask that callers can add bits to, clear all at once, and test against.
 */
public abstract class BitFlagSet {
    public int flags = 0;

    public final boolean hasSignBit() {
        return hasFlags(Integer.MIN_VALUE);
    }

    public void clearFlags() {
        this.flags = 0;
    }

    public final void addFlags(int i) {
        this.flags = i | this.flags;
    }

    public final boolean hasFlags(int i) {
        // True only when every bit of i is set, so hasFlags(0) is always true.
        return (this.flags & i) == i;
    }

    public final boolean hasFlagBit28() {
        return hasFlags(268435456);
    }
}
