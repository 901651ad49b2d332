/*
 * Captures an event time and an is-playing flag so that any AnalyticsListener can later receive
 * them through onIsPlayingChanged.
 */
package unnamed;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

public final class PlayingChangedInvoker implements EventListenerFactoryHolder.EventListenerFactory {
	public final AnalyticsListener.EventTime eventTime;
	public final boolean isPlaying;

	public PlayingChangedInvoker(AnalyticsListener.EventTime eventTime, boolean isPlaying) {
		this.eventTime = eventTime;
		this.isPlaying = isPlaying;
	}

	@Override
	public final void invoke(Object listener) {
		((AnalyticsListener)listener).onIsPlayingChanged(this.eventTime, this.isPlaying);
	}
}
