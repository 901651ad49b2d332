/*
 * Packs one analytics event's time and playback data into a ListenerGroup.Event; invoke casts the
 * given object to AnalyticsListener and passes both stored values to it.
 */
package unnamed;

import com.oplus.tbl.exoplayer2.analytics.AnalyticsListener;

public final class AnalyticsEventCall implements ListenerGroup.Event {
    public final AnalyticsListener.a_2 eventTime;
    public final PlaybackEventData eventValue;

    public AnalyticsEventCall(AnalyticsListener.a_2 eventTime, PlaybackEventData eventValue) {
        this.eventTime = eventTime;
        this.eventValue = eventValue;
    }

    @Override
    public final void invoke(Object obj) {
        AnalyticsListener.a_2 time = eventTime;
        PlaybackEventData value = eventValue;
        ((AnalyticsListener) obj).a(time, value);
    }
}
