/*
 * Removes one stored child view from its stored parent when run, so the removal can be scheduled
 * as a Runnable.
 */
package unnamed;

import android.view.View;

public final class RemoveViewTask implements Runnable {
   public final ParentView parent;
   public final View child;

   public RemoveViewTask(ParentView parent, View child) {
      this.parent = parent;
      this.child = child;
   }

   @Override
   public final void run() {
      this.parent.removeView(this.child);
   }
}
