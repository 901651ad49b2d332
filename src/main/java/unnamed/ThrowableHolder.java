/*
 * Abstract base whose subclasses supply a Throwable through getError.
 */
package unnamed;

public abstract class ThrowableHolder {
    public abstract Throwable getError();
}
