/*
 * Callback holding an event time, an int state and a long position, forwarded unchanged to the a
 * method of the AnalyticsListener handed to invoke.
 */
package unnamed;

import com.oplus.tbl.exoplayer2.analytics.AnalyticsListener;

public final class PositionEvent implements ListenerCallbacks.Callback {
    public final AnalyticsListener.a_2 eventTime;
    public final int state;
    public final long position;

    public PositionEvent(AnalyticsListener.a_2 eventTime, int state, long position) {
        this.eventTime = eventTime;
        this.state = state;
        this.position = position;
    }

    @Override
    public final void invoke(Object obj) {
        ((AnalyticsListener) obj).a(this.eventTime, this.state, this.position);
    }
}
