/*
 * Stores an event time and an int, and on invoke passes both to the listener's c method.
 */
package unnamed;

import com.oplus.tbl.exoplayer2.analytics.AnalyticsListener;

public final class IntEventDispatch implements PlayerListenerSet.Event {
    public final AnalyticsListener.a_2 eventTime;
    public final int state;

    public IntEventDispatch(AnalyticsListener.a_2 eventTime, int state) {
        this.eventTime = eventTime;
        this.state = state;
    }

    @Override // unnamed.PlayerListenerSet.Event
    public final void invoke(Object proxy) {
        ((AnalyticsListener) proxy).c(this.eventTime, this.state);
    }
}
