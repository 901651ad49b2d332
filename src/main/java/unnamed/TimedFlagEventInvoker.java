/*
 * Captures an event time, a name, a millisecond timestamp and a flag. On invoke it makes two calls
 * on each listener: first with all four values, then with the constant 2 in place of the flag.
 */
package unnamed;

import com.oplus.tbl.exoplayer2.analytics.AnalyticsListener;

public final class TimedFlagEventInvoker implements TblListenerSet.Event {
    public final AnalyticsListener.a_2 eventTime;
    public final String name;
    public final long timestampMs;
    public final boolean enabled;

    public TimedFlagEventInvoker(AnalyticsListener.a_2 eventTime, String name, long timestampMs, boolean enabled) {
        this.eventTime = eventTime;
        this.name = name;
        this.timestampMs = timestampMs;
        this.enabled = enabled;
    }

    @Override
    public final void invoke(Object listener) {
        ((AnalyticsListener) listener).a(this.eventTime, this.name, this.timestampMs, this.enabled);
        ((AnalyticsListener) listener).a(this.eventTime, 2, this.name, this.timestampMs);
    }
}
