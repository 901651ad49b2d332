/*
 * Generic supplier interface whose get returns Object rather than T, so callers must cast the
 * result.
 */
package unnamed;

public interface Provider<T> {
    Object get();
}
