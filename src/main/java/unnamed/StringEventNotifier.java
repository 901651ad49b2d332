/*
 * Carries an event time and a String; when invoked with a listener, it passes both to that
 * listener's b overload that takes a String.
 */
package unnamed;

import com.oplus.tbl.exoplayer2.analytics.AnalyticsListener;

public final class StringEventNotifier implements ListenerRegistry.ListenerEvent {

  public final AnalyticsListener.a_2 eventTime;
  public final String name;

  public StringEventNotifier(AnalyticsListener.a_2 eventTime, String name) {
    this.eventTime = eventTime;
    this.name = name;
  }

  @Override
  public void invoke(Object o) {
    ((AnalyticsListener) o).b(eventTime, name);
  }
}
