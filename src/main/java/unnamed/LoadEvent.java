/*
 * Callback that captures an event time, a request info and a media load info, so the same load
 * event can be handed later to the b method of any AnalyticsListener passed to invoke.
 */
package unnamed;

import com.oplus.tbl.exoplayer2.analytics.AnalyticsListener;

public final class LoadEvent implements ListenerCallbacks.Callback {
    public final AnalyticsListener.a_2 eventTime;
    public final RequestInfo loadInfo;
    public final MediaLoadInfo mediaLoad;

    public LoadEvent(AnalyticsListener.a_2 eventTime, RequestInfo requestInfo, MediaLoadInfo mediaLoad) {
        this.eventTime = eventTime;
        this.loadInfo = requestInfo;
        this.mediaLoad = mediaLoad;
    }

    @Override
    public final void invoke(Object obj) {
        ((AnalyticsListener) obj).b(this.eventTime, this.loadInfo, this.mediaLoad);
    }
}
