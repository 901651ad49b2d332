/*
 * Carries an event time and an int reason; when invoked with a listener, it passes both to that
 * listener's b overload that takes an int.
 */
package unnamed;

import com.oplus.tbl.exoplayer2.analytics.AnalyticsListener;

public final class IntEventNotifier implements ListenerRegistry.ListenerEvent {

  public final AnalyticsListener.a_2 eventTime;
  public final int reason;

  public IntEventNotifier(AnalyticsListener.a_2 eventTime, int reason) {
    this.eventTime = eventTime;
    this.reason = reason;
  }

  @Override
  public void invoke(Object o) {
    ((AnalyticsListener) o).b(eventTime, reason);
  }
}
