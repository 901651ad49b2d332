/*
 * Wraps one source object and adapts it to several callback interfaces. Each method casts source
 * to the type that its callback needs and forwards the call. Which methods can be used depends on
 * what source actually is, because a cast that does not fit throws ClassCastException.
 */
package unnamed;

import android.util.Log;
import android.view.Display;

import com.hihonor.adsdk.base.dp.entity.AdTrack;
import com.hihonor.hianalytics.threads.Function1;
import com.hihonor.updater.installsdk.api.AppStatusCallback;
import com.oplus.tbl.exoplayer2.VideoFrameProcessor;

import java.util.List;

public final class CallbackAdapter implements AppStatusCallback, com.hihonor.adsdk.base.bean.c, ValueConsumer,
        TimeMapping.Mapper, Function1, com.oplus.tbl.exoplayer2.effect.l.a_2,
        VideoFrameReleaseHelper.DisplayHelper.Listener {
    public final Object source;

    public CallbackAdapter(Object obj) {
        this.source = obj;
    }

    @Override
    public void accept(Object obj) {
        // Here source must be an Exception, and it is handed to the received listener.
        Exception exception = (Exception) this.source;
        ((com.oplus.tbl.exoplayer2.drm.d.a_2) obj).c(exception);
    }

    @Override
    public void hnadsa(Object obj, boolean z) {
        com.hihonor.adsdk.base.l.k.a_2.a((com.hihonor.adsdk.base.l.k.a_2) this.source, (AdTrack) obj, z);
    }

    @Override
    public Object apply() {
        return com.hihonor.hianalytics.hnha.u2.n((String) this.source);
    }

    @Override
    public void b(com.oplus.tbl.exoplayer2.at exception) {
        ((VideoErrorListener) (VideoFrameProcessor.b) this.source).reportError(exception);
    }

    @Override
    public long mapTime(long j) {
        // Passes the time to the wrapped mapper's convert and returns its result unchanged.
        return ((TimeMapper) this.source).convert(j);
    }

    public void updateRefreshRate(Display display) {
        VideoFrameReleaseHelper releaseHelper = (VideoFrameReleaseHelper) this.source;
        long offsetNs;
        if (display != null) {
            double refreshRate = (double) display.getRefreshRate();
            // Example: a 60 Hz display gives 1e9/60 = 16,666,666 ns per frame, so the tolerance
            // becomes 16,666,666*80/100 = 13,333,332 ns.
            releaseHelper.frameDurationNs = (long) (1_000_000_000 / refreshRate);
            // Tolerance is 80% of one frame duration.
            offsetNs = (releaseHelper.frameDurationNs * 80L) / 100L;
        } else {
            Log.w("VideoFrameReleaseHelper", "Unable to query display refresh rate");
            // Without a display, the frame duration and the tolerance both get the same large
            // negative constant.
            releaseHelper.frameDurationNs = -9223372036854775807L;
            offsetNs = -9223372036854775807L;
        }
        releaseHelper.releaseTolerance = offsetNs;
    }

    @Override
    public void onStatusLoaded(int i, List list) {
        com.hihonor.adsdk.base.download.l.a((com.hihonor.adsdk.base.download.n) this.source, i, list);
    }
}
