/*
 * Replays a decoder-reuse event to an analytics listener along with its event time, format and
 * reuse evaluation.
 */
package unnamed;

import com.oplus.tbl.exoplayer2.Format;
import com.oplus.tbl.exoplayer2.analytics.AnalyticsListener;
import com.oplus.tbl.exoplayer2.decoder.DecoderReuseEvaluation;

public final class ReuseDecoderConsumer implements TblListenerDispatch.Event {
    public final AnalyticsListener.a_2 eventTime;
    public final Format format;
    public final DecoderReuseEvaluation decoderReuseEvaluation;

    public ReuseDecoderConsumer(AnalyticsListener.a_2 eventTime, Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
        this.eventTime = eventTime;
        this.format = format;
        this.decoderReuseEvaluation = decoderReuseEvaluation;
    }

    @Override
    public final void invoke(Object obj) {
        AnalyticsListener.a_2 eventTime = this.eventTime;
        Format format = this.format;
        DecoderReuseEvaluation decoderReuseEvaluation = this.decoderReuseEvaluation;
        AnalyticsListener analyticsListener = (AnalyticsListener) obj;
        // Two listener calls are made in order: first with the reuse evaluation, then an overload
        // with the constant 1 and the same format.
        analyticsListener.a(eventTime, format, decoderReuseEvaluation);
        analyticsListener.a(eventTime, 1, format);
    }
}
