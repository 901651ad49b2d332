/*
 * Captures an event time and a Metadata object so that invoke can replay them as an onMetadata
 * call on the AnalyticsListener it is given; any other argument type throws ClassCastException.
 */
package unnamed;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.metadata.Metadata;

public final class MetadataEvent implements EventListenerFactoryHolder.EventListenerFactory {
    public final AnalyticsListener.a_2 eventTime;
    public final Metadata metadata;

    public MetadataEvent(AnalyticsListener.a_2 eventTime, Metadata metadata) {
        this.eventTime = eventTime;
        this.metadata = metadata;
    }

    @Override
    public final void invoke(Object obj) {
        ((AnalyticsListener) obj).onMetadata(this.eventTime, this.metadata);
    }
}
