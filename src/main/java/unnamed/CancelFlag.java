/*
 * Holds a volatile active flag that deactivate clears while holding the object's lock.
 */
package unnamed;

public final class CancelFlag {
   public volatile boolean active;

   public final synchronized void deactivate() {
      this.active = false;
   }
}
