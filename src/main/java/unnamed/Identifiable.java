/*
 * Anything that can report a string identifier.
 */
package unnamed;

public interface Identifiable {


    String getIdentifier();
}
