/*
 * Delivers one of two listener events, chosen by eventType. A value of 0 calls onSeekCompleted
 * with the payload as SeekInfo, and any other value calls a with the payload as a Surface, so the
 * payload must match the chosen type.
 */
package unnamed;

import android.view.Surface;

import com.oplus.tbl.exoplayer2.analytics.AnalyticsListener;

public final class SeekCompletedInvoker implements ListenerGroup.Event {
	public final int eventType;
	public final AnalyticsListener.EventTime eventTime;
	public final Object payload;

	public SeekCompletedInvoker(AnalyticsListener.EventTime eventTime, Object payload, int eventType) {
		this.eventType = eventType;
		this.eventTime = eventTime;
		this.payload = payload;
	}

	@Override
	public final void invoke(Object value) {
		switch (this.eventType) {
            case 0 -> {
                ((AnalyticsListener) value).onSeekCompleted(this.eventTime, (SeekInfo) this.payload);
            }
            default -> {
                ((AnalyticsListener) value).a(this.eventTime, (Surface) this.payload);
            }
        }
	}
}
