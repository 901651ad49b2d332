/*
 * Stores the requested range in onSubscribe before a null check on it, and also holds a Config
 * buffer and a TtmlController.
 */
package unnamed;

import java.util.Objects;

/**
 * 事件订阅者
 */

public final class EventSubscriber extends Subscriber<Object> {

    public Config buffer = new Config();
    public TtmlController controller;

    public EventSubscriber() {
        new EventQueue();
        new EventQueue();
    }

    @Override public final boolean onSubscribe(Range<Object> request) {
        this.range = request;
        Objects.requireNonNull(request);
        // always ends in a NullPointerException
        throw null;
    }
}
