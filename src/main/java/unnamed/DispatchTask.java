/*
 * Holds three untyped values and an int kind, and reads them differently depending on which
 * interface calls it. apply() casts the values for a static call into b0 or d0. invoke() treats
 * them as an event time, a Format and a DecoderReuseEvaluation for an AnalyticsListener.
 */
package unnamed;

import android.content.ContentValues;
import android.util.Pair;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.hihonor.hianalytics.threads.Function1;

import java.util.List;

/* kind selects the work done by apply(); invoke() always reports a video input format change. */
public final class DispatchTask implements EventListenerFactoryHolder.EventListenerFactory, Function1 {
    /**
     * Value 1 selects the b0.u call in apply(); any other value selects d0.i.
     */
    public final int kind;
    public final Object owner;
    public final Object payload;
    public final Object extra;

    @Override // com.hihonor.hianalytics.threads.Function1
    public final Object apply() {
        // The casts throw ClassCastException if the stored values do not match the types the
        // chosen kind expects.
        switch (kind) {
            case 1:
                return com.hihonor.hianalytics.hnha.b0.u((com.hihonor.hianalytics.hnha.b0) owner,
                        (ContentValues) payload, (Pair) extra);
            default:
                return com.hihonor.hianalytics.hnha.d0.i((com.hihonor.hianalytics.hnha.d0) owner,
                        (String) payload, (List) extra);
        }
    }

    @Override // unnamed.EventListenerFactoryHolder.EventListenerFactory
    public final void invoke(Object proxy) {
        AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) owner;
        Format format = (Format) payload;
        DecoderReuseEvaluation decoderReuseEvaluation = (DecoderReuseEvaluation) extra;
        AnalyticsListener analyticsListener = (AnalyticsListener) proxy;
        analyticsListener.onVideoInputFormatChanged(eventTime, format);
        analyticsListener.onVideoInputFormatChanged(eventTime, format, decoderReuseEvaluation);
        analyticsListener.onDecoderInputFormatChanged(eventTime, 2, format);
    }

    /**
     * kind is the last constructor argument, even though it is the first field.
     */
    public DispatchTask(Object owner, Object payload, Object extra, int i) {
        this.kind = i;
        this.owner = owner;
        this.payload = payload;
        this.extra = extra;
    }
}
