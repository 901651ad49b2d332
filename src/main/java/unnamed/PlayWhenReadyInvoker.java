/*
 * Carries an event time and a play-when-ready flag for delivery as one listener event. invoke
 * casts the listener to AnalyticsListener and calls e with both values.
 */
package unnamed;

import com.oplus.tbl.exoplayer2.analytics.AnalyticsListener;

public final class PlayWhenReadyInvoker implements ListenerGroup.Event {
	public final AnalyticsListener.EventTime eventTime;
	public final boolean playWhenReady;

	public PlayWhenReadyInvoker(AnalyticsListener.EventTime eventTime, boolean playWhenReady) {
		this.eventTime = eventTime;
		this.playWhenReady = playWhenReady;
	}

	@Override
	public final void invoke(Object listener) {
		((AnalyticsListener)listener).e(this.eventTime, this.playWhenReady);
	}
}
