/*
 * Captures an event time, a new audio format and its decoder reuse evaluation, then replays them
 * to a listener through three callbacks: the two-argument and three-argument audio input format
 * overloads, then the generic decoder input format callback.
 */
package unnamed;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;

/** Notifies {@link AnalyticsListener AnalyticsListeners} of a new audio input format. */
public final class AudioInputFormatNotifier implements EventListenerFactoryHolder.EventListenerFactory {

  public final AnalyticsListener.EventTime eventTime;
  public final Format format;
  public final DecoderReuseEvaluation decoderReuseEvaluation;

  public AudioInputFormatNotifier(
      AnalyticsListener.EventTime eventTime,
      Format format,
      DecoderReuseEvaluation decoderReuseEvaluation) {
    this.eventTime = eventTime;
    this.format = format;
    this.decoderReuseEvaluation = decoderReuseEvaluation;
  }

  @Override
  public void invoke(Object o) {
    AnalyticsListener listener = (AnalyticsListener) o;
    // Both overloads are called in turn, so a listener that overrides either one receives the
    // event.
    listener.onAudioInputFormatChanged(eventTime, format);
    listener.onAudioInputFormatChanged(eventTime, format, decoderReuseEvaluation);

    // Track type 1 is audio.
    listener.onDecoderInputFormatChanged(eventTime, 1, format);
  }
}
