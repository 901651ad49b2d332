/*
 * Holds two untyped values that are used in one of two ways. As a listener-set event, they are
 * cast to an event time and audio attributes and passed to onAudioAttributesChanged. As a
 * Function1, they are cast to a String and a Throwable for a static call.
 */
package unnamed;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.hihonor.hianalytics.threads.Function1;

public final class AudioAttributesChangedEvent implements ListenerSet.Event, Function1 {
    public final Object first;
    public final Object second;

    public AudioAttributesChangedEvent(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object apply() {
        // This path needs first to be a String and second a Throwable; any other types make the
        // casts throw ClassCastException.
        return com.hihonor.hianalytics.hnha.w2.o((String) this.first, (Throwable) this.second);
    }

    @Override
    public final void invoke(Object listener) {
        AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.first;
        AudioAttributes audioAttributes = (AudioAttributes) this.second;
        ((AnalyticsListener) listener).onAudioAttributesChanged(eventTime, audioAttributes);
    }
}
