/*
 * Delivers one event to every listener holder in a copy-on-write set. Released holders are
 * skipped. Each other holder gets the event id recorded in its flags unless the id is -1, is
 * marked pending, and then receives the event through the stored invoker.
 */
package unnamed;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ListenerNotifier implements Runnable {
	public final CopyOnWriteArraySet listeners;
	public final int eventId;
	public final ListenerGroup.Event eventInvoker;

	@Override
	public final void run() {
		// A CopyOnWriteArraySet iterator walks a snapshot, so holders added or removed during
		// delivery do not change this pass.
		Iterator iterator = this.listeners.iterator();

		while(iterator.hasNext()) {
			ListenerGroup.Holder listener = (ListenerGroup.Holder)iterator.next();
			if (!listener.released) {
				if (this.eventId != -1) {
					listener.flags.bits.append(this.eventId, true);
				}

				listener.pendingEvent = true;
				this.eventInvoker.invoke(listener.listener);
			}
		}

	}

	public ListenerNotifier(CopyOnWriteArraySet listeners, int eventId, ListenerGroup.Event eventInvoker) {
		this.listeners = listeners;
		this.eventId = eventId;
		this.eventInvoker = eventInvoker;
	}
}
