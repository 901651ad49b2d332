/*
 * Packages a decoder input format change as a listener event. invoke casts the listener to
 * AnalyticsListener and makes two calls with the stored event time and format: first b with the
 * reuse evaluation, then a with the constant 2.
 */
package unnamed;

import com.oplus.tbl.exoplayer2.Format;
import com.oplus.tbl.exoplayer2.analytics.AnalyticsListener;
import com.oplus.tbl.exoplayer2.decoder.DecoderReuseEvaluation;

public final class DecoderInputInvoker implements ListenerGroup.Event {
	public final AnalyticsListener.EventTime eventTime;
	public final Format format;
	public final DecoderReuseEvaluation decoderReuseEvaluation;

	public DecoderInputInvoker(AnalyticsListener.EventTime eventTime, Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
		this.eventTime = eventTime;
		this.format = format;
		this.decoderReuseEvaluation = decoderReuseEvaluation;
	}

	@Override
	public final void invoke(Object listener) {
		((AnalyticsListener)listener).b(this.eventTime, this.format, this.decoderReuseEvaluation);
		((AnalyticsListener)listener).a(this.eventTime, 2, this.format);
	}
}
