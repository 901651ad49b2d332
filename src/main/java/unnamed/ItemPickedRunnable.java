/*
 * When run, reads the wheel's current position and item at that moment and passes both to the
 * listener's onItemPicked.
 */
package unnamed;

import cn.addapp.pickers.widget.WheelView;

public final class ItemPickedRunnable implements Runnable {
   public final WheelView wheelView;
   public ItemPickListener listener;

   @Override
   public final void run() {
      this.listener.onItemPicked(this.wheelView.getCurrentPosition(), this.wheelView.getCurrentItem());
   }

   public ItemPickedRunnable(WheelView wheelView, ItemPickListener listener) {
      this.wheelView = wheelView;
      this.listener = listener;
   }
}
