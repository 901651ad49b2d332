/*
 * Defers one of four callbacks to run later. The type picks the case, and the target and arg are
 * cast to the types that case expects; any type above 2 takes the last case.
 */
package unnamed;

import com.hihonor.adsdk.base.api.BaseAd;

public final class DispatchTask2 implements Runnable {
    public final int type;
    public final Object target;
    public final Object arg;

    public DispatchTask2(Object target, Object arg, int type) {
        this.type = type;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                UrlBuilder.handle(target);
                throw null;
            case 1:
                AudioSinkHolder.EventDispatcher thisTarget1 = (AudioSinkHolder.EventDispatcher) target;
                AudioEvent event1 = (AudioEvent) arg;
                // Hands the audio event to the listener held by the dispatcher.
                AudioSinkHolder thisArg1 = thisTarget1.listener;
                final int defaultSinkId = ConstantsHolder.SDK_INT;
                thisArg1.handleEvent(event1);
                break;
            case 2:
                // Passes the target and the ad to the static r method.
                com.hihonor.adsdk.picturetextad.e.a_2.r((com.hihonor.adsdk.picturetextad.e.a_2) target, (BaseAd) arg);
                break;
            default:
                com.oplus.tbl.exoplayer2.video.d.a_2 thisTarget2 = (com.oplus.tbl.exoplayer2.video.d.a_2) target;
                DecoderStats event2 = (DecoderStats) arg;
                synchronized (event2) {
                }
                // Forwards the decoder stats to the object in the target's b field.
                com.oplus.tbl.exoplayer2.video.d thisArg2 = thisTarget2.b;
                final int renderMediaId = MediaUtil.SDK_INT;
                thisArg2.e(event2);
                break;
        }
    }
}
