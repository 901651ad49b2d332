/*
 * Runnable that, when run, invalidates the view held by its PlayerListener so the view redraws.
 */
package unnamed;

final public class InvalidateTask implements Runnable {
   public final PlayerListener owner;

   public InvalidateTask(PlayerListener owner) {
      this.owner = owner;
   }

   @Override // java.lang.Runnable
   public final void run() {
      owner.view.invalidate();
   }
}
