/*
 * Holds a dropped-frame count, its elapsed time and an event time, and reports them to an
 * analytics listener when invoked with that listener.
 */
package unnamed;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

public final class DroppedFramesConsumer implements ListenerDispatch.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final int droppedFrameCount;
    public final long elapsedMs;

    public DroppedFramesConsumer(AnalyticsListener.EventTime eventTime, int droppedFrameCount, long elapsedMs) {
        this.eventTime = eventTime;
        this.droppedFrameCount = droppedFrameCount;
        this.elapsedMs = elapsedMs;
    }

    @Override
    public final void invoke(Object obj) {
        ((AnalyticsListener) obj).onDroppedVideoFrames(this.eventTime, this.droppedFrameCount, this.elapsedMs);
    }
}
