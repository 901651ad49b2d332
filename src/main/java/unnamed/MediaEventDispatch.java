/*
 * Stores an event time, a name and a long value. On invoke it replays them to an AnalyticsListener
 * through two a overloads, the second with an extra constant 1.
 */
package unnamed;

import com.oplus.tbl.exoplayer2.analytics.AnalyticsListener;

public final class MediaEventDispatch implements PlayerListenerSet.Event {
    public final AnalyticsListener.a_2 eventTime;
    public final String name;
    public final long value;

    public MediaEventDispatch(AnalyticsListener.a_2 eventTime, String name, long value) {
        this.eventTime = eventTime;
        this.name = name;
        this.value = value;
    }

    @Override // unnamed.PlayerListenerSet.Event
    public final void invoke(Object proxy) {
        AnalyticsListener.a_2 eventTime = this.eventTime;
        String name = this.name;
        long value = this.value;
        AnalyticsListener analyticsListener = (AnalyticsListener) proxy;
        // Both overloads are called in order, so a listener that overrides only one of them still
        // receives the event.
        analyticsListener.a(eventTime, name, value);
        analyticsListener.a(eventTime, 1, name, value);
    }
}
