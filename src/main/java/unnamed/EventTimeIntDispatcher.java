/*
 * Captures an event time and an int so the listener set can later pass both to each
 * AnalyticsListener through its f method.
 */
package unnamed;

import com.oplus.tbl.exoplayer2.analytics.AnalyticsListener;

public final class EventTimeIntDispatcher implements TblListenerSet.Event {
    public final AnalyticsListener.a_2 eventTime;
    public final int index;

    public EventTimeIntDispatcher(AnalyticsListener.a_2 eventTime, int index) {
        this.eventTime = eventTime;
        this.index = index;
    }

    @Override
    public final void invoke(Object listener) {
        ((AnalyticsListener) listener).f(this.eventTime, this.index);
    }
}
