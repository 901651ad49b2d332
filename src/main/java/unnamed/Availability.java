/*
 * Declares two yes-or-no checks, isAvailable and isConnected, that implementers report to callers.
 */
package unnamed;

public interface Availability {

  boolean isAvailable();

  boolean isConnected();
}
