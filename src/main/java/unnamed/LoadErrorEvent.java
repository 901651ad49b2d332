/*
 * Captures the arguments of one load-error notification so that it can be delivered later through
 * the event interface. invoke forwards them unchanged to an AnalyticsListener's onLoadError.
 */
package unnamed;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

import java.io.IOException;

public final class LoadErrorEvent implements ListenerEvents.Event {
   public final AnalyticsListener.EventTime eventTime;
   public final DataSpecInfo loadInfo;
   public final MediaLoadInfo loadData;
   public final IOException error;
   /**
    * Passed through to onLoadError as is, together with the error.
    */
   public final boolean wasCanceled;

   public LoadErrorEvent(AnalyticsListener.EventTime eventTime, DataSpecInfo loadInfo, MediaLoadInfo loadData, IOException error, boolean wasCanceled) {
      this.eventTime = eventTime;
      this.loadInfo = loadInfo;
      this.loadData = loadData;
      this.error = error;
      this.wasCanceled = wasCanceled;
   }

   @Override
   public final void invoke(Object listener) {
      // Copies the fields into locals before the call. The listener argument must be an
      // AnalyticsListener or the cast fails.
      AnalyticsListener.EventTime eventTime = this.eventTime;
      DataSpecInfo loadInfo = this.loadInfo;
      MediaLoadInfo loadData = this.loadData;
      IOException error = this.error;
      boolean wasCanceled = this.wasCanceled;
      ((AnalyticsListener)listener).onLoadError(eventTime, loadInfo, loadData, error, wasCanceled);
   }
}
