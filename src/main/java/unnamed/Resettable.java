package unnamed;

/**
 * Interface for objects that can be reset.
 */
public interface Resettable {

  /**
   * Returns whether the object is ready.
   */
  boolean isReady();

  /**
   * Resets the object.
   */
  void reset();

}
