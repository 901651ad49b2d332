/*
 * Carries only an event time and passes it to an analytics listener when invoked.
 */
package unnamed;

import com.oplus.tbl.exoplayer2.analytics.AnalyticsListener;

public final class EventTimeConsumer implements TblListenerDispatch.Event {
    public final AnalyticsListener.a_2 eventTime;

    public EventTimeConsumer(AnalyticsListener.a_2 eventTime) {
        this.eventTime = eventTime;
    }

    @Override
    public final void invoke(Object obj) {
        ((AnalyticsListener) obj).g(this.eventTime);
    }
}
