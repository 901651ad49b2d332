/*
 * Stores the shuffle-mode flag with its event time and reports the change to an analytics listener
 * when invoked on it.
 */
package unnamed;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

public final class ShuffleModeConsumer implements ListenerDispatch.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final boolean shuffleModeEnabled;

    public ShuffleModeConsumer(AnalyticsListener.EventTime eventTime, boolean z) {
        this.eventTime = eventTime;
        this.shuffleModeEnabled = z;
    }

    @Override
    public final void invoke(Object obj) {
        ((AnalyticsListener) obj).onShuffleModeChanged(this.eventTime, this.shuffleModeEnabled);
    }
}
