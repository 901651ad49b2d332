/*
 * Handler callback that flushes pending per-track data: each unfinished entry with pending items
 * has its set built, sent to the notifier with its track id, and its builder replaced.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public final class ChunkCallback implements Handler.Callback {
    public final EventListenerFactoryHolder holder;

    public ChunkCallback(EventListenerFactoryHolder eventListenerFactoryHolder) {
        this.holder = eventListenerFactoryHolder;
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message message) {
        EventListenerFactoryHolder.Notifier notifier;
        EventListenerFactoryHolder eventListenerFactoryHolder = this.holder;
        for (EventListenerFactoryHolder.Entry entry : eventListenerFactoryHolder.entries) {
            notifier = eventListenerFactoryHolder.notifier;
            if (!entry.finished && entry.pending) {
                IntSparseSet build = entry.builder.build();
                // Replacing the builder and clearing pending before notifying means items added
                // afterward start a new batch instead of being sent again.
                entry.builder = new IntSparseSet.Builder();
                entry.pending = false;
                notifier.notifyTrack(entry.trackId, build);
            }
            // Checked after each entry, so an empty factory stops the flush partway through the
            // list.
            if (eventListenerFactoryHolder.factory.isEmpty()) {
                break;
            }
        }
        // Returning true tells Handler the message is handled, so its own handleMessage is
        // skipped.
        return true;
    }
}
