/*
 * Abstract base for objects that hold a public timestampUs value and must provide release.
 */
package unnamed;

public abstract class TimedTask extends FlagHolder {
    public long timestampUs;

    public abstract void release();

    public interface SelfBound<S extends TimedTask> { }
}
