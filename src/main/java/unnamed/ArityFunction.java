/*
 * Lets an implementation report, through getArity, how many arguments it takes.
 */
package unnamed;

public interface ArityFunction<R> {
    int getArity();
}
