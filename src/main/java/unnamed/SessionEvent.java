/*
 * Stores an event time and an int so the notification can be replayed later. invoke casts the
 * listener to AnalyticsListener and calls its e method with both values.
 */
package unnamed;

import com.oplus.tbl.exoplayer2.analytics.AnalyticsListener;

public final class SessionEvent implements ListenerNotifier.Event {
   public final AnalyticsListener.a_2 eventTime;
   public final int value;

   public SessionEvent(AnalyticsListener.a_2 eventTime, int value) {
      this.eventTime = eventTime;
      this.value = value;
   }

   @Override
   public final void invoke(Object listener) {
      AnalyticsListener.a_2 eventTime = this.eventTime;
      int value = this.value;
      ((AnalyticsListener)listener).e(eventTime, value);
   }
}
