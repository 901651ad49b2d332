/*
 * Captures an event time and media metadata so the listener set can later call
 * onMediaMetadataChanged with both on each AnalyticsListener.
 */
package unnamed;

import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.analytics.AnalyticsListener;

public final class MediaMetadataChangedEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final MediaMetadata metadata;

    public MediaMetadataChangedEvent(AnalyticsListener.EventTime eventTime, MediaMetadata metadata) {
        this.eventTime = eventTime;
        this.metadata = metadata;
    }

    @Override
    public final void invoke(Object listener) {
        ((AnalyticsListener) listener).onMediaMetadataChanged(this.eventTime, this.metadata);
    }
}
