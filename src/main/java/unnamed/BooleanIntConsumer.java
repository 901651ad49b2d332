/*
 * Captures an event time, a flag and an int reason, and replays all three to one analytics
 * listener when the dispatcher invokes this event on it.
 */
package unnamed;

import com.oplus.tbl.exoplayer2.analytics.AnalyticsListener;

public final class BooleanIntConsumer implements TblListenerDispatch.Event {
    public final AnalyticsListener.a_2 eventTime;
    public final boolean enabled;
    public final int reason;

    public BooleanIntConsumer(AnalyticsListener.a_2 eventTime, boolean enabled, int reason) {
        this.eventTime = eventTime;
        this.enabled = enabled;
        this.reason = reason;
    }

    @Override
    public final void invoke(Object obj) {
        ((AnalyticsListener) obj).b(this.eventTime, this.enabled, this.reason);
    }
}
