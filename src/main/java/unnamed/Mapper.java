/*
 * One-method function that converts a T into an R.
 */
package unnamed;

public interface Mapper<T, R> {
    R apply(T t);
}
