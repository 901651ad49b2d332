/*
 * Captures the event time, media item and reason so a transition can be delivered to each listener
 * later. invoke casts the proxy to AnalyticsListener, which throws ClassCastException for any
 * other type, and calls onMediaItemTransition with the saved values.
 */
package unnamed;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.analytics.AnalyticsListener;

public final class MediaItemTransitionEvent implements EventListenerFactoryHolder.EventListenerFactory {
    public final AnalyticsListener.EventTime eventTime;
    public final MediaItem mediaItem;
    public final int reason;

    public MediaItemTransitionEvent(AnalyticsListener.EventTime eventTime, MediaItem mediaItem, int reason) {
        this.eventTime = eventTime;
        this.mediaItem = mediaItem;
        this.reason = reason;
    }

    @Override // unnamed.EventListenerFactoryHolder.EventListenerFactory
    public final void invoke(Object proxy) {
        ((AnalyticsListener) proxy).onMediaItemTransition(this.eventTime, this.mediaItem, this.reason);
    }
}
