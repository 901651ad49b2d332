/*
 * Declares registration of listeners paired with a Handler, and provides ListenerList, which keeps
 * those pairs in a copy-on-write list. dispatch posts a ListenerEventRunnable carrying the event
 * code and two long values to the handler of each unreleased pair, so each event runs on that
 * pair's own handler rather than on the caller's thread.
 */
package unnamed;

import android.os.Handler;

import androidx.annotation.Nullable;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public interface EventDispatcher {
   void addListener(Handler handler, EventDispatcher.Listener listener);

   @Nullable
   LoadEventListener getLoadEventListener();

   void removeListener(EventDispatcher.Listener listener);

   interface Listener {
      final class ListenerList {
         public final CopyOnWriteArrayList<EventDispatcher.Listener.ListenerList.ListenerHolder> listeners = new CopyOnWriteArrayList<>();

         public final void dispatch(int code, long first, long second) {
            Iterator<EventDispatcher.Listener.ListenerList.ListenerHolder> iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
               EventDispatcher.Listener.ListenerList.ListenerHolder holder = iterator.next();
               if (!holder.released) {
                  holder.handler.post(new ListenerEventRunnable(holder, code, first, second));
               }
            }

         }

         public final void removeListener(EventDispatcher.Listener listener) {
            Iterator<EventDispatcher.Listener.ListenerList.ListenerHolder> iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
               EventDispatcher.Listener.ListenerList.ListenerHolder holder = iterator.next();
               if (holder.listener == listener) {
                  // released is set before removal because a dispatch already iterating an earlier
                  // snapshot still sees this holder and skips it by the flag; listeners match by
                  // identity, and every matching holder is removed.
                  holder.released = true;
                  this.listeners.remove(holder);
               }
            }

         }

         public static final class ListenerHolder {
            public boolean released;
            public final Handler handler;
            public final EventDispatcher.Listener listener;

            public ListenerHolder(Handler handler, EventDispatcher.Listener listener) {
               this.handler = handler;
               this.listener = listener;
            }
         }
      }
   }
}
