/*
 * Advances the owner's animation by one frame, then asks the owner to schedule the next frame only
 * while it is still playing.
 */
package unnamed;

final public class UpdateTask implements Runnable {
   public final AnimationFrameSet owner;

   public UpdateTask(AnimationFrameSet owner) {
      this.owner = owner;
   }

   @Override // java.lang.Runnable
   public final void run() {
      this.owner.updateFrame();
      if (this.owner.playing) {
         this.owner.scheduleNextFrame();
      }
   }
}
