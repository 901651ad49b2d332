/*
 * Runnable that reports a window event to the analytics collector held by its handler listener,
 * using the window index and the two time values captured at construction.
 */
package unnamed;

import com.oplus.tbl.exoplayer2.analytics.AnalyticsListener;

public final class WindowEventRunnable implements Runnable {
    /**
     * Its target must be the analytics collector; run casts it, so any other object throws
     * ClassCastException.
     */
    public final EventDispatcher.EventListener2.EventListenerSet.HandlerListener holder;
    /**
     * These values are fixed when the runnable is created, so a delayed run still reports them as
     * they were when it was posted.
     */
    public final int windowIndex;
    public final long positionMs;
    public final long bufferedMs;

    public WindowEventRunnable(
            EventDispatcher.EventListener2.EventListenerSet.HandlerListener holder,
            int windowIndex,
            long positionMs,
            long bufferedMs) {
        this.holder = holder;
        this.windowIndex = windowIndex;
        this.positionMs = positionMs;
        this.bufferedMs = bufferedMs;
    }

    @Override
    public final void run() {
        com.oplus.tbl.exoplayer2.analytics.a_2 collector = (com.oplus.tbl.exoplayer2.analytics.a_2) holder.target;
        com.oplus.tbl.exoplayer2.analytics.a_2.a_3 queue = collector.f;
        // The collector receives the event time, the constant 1006, and an action carrying the
        // window index and both time values.
        AnalyticsListener.a_2 eventTime;
        // Event time of the last queued period, or none when the queue is empty.
        collector.J(eventTime = collector.I(queue.b.isEmpty() ? null : com.google.common.collect.l0.d(queue.b)), 1006, new AnalyticsEventAction(eventTime, windowIndex, positionMs, bufferedMs));
    }
}
