/*
 * Packs one of several deferred calls into a single Runnable. taskType picks which call run makes,
 * obj is the receiver or holder, and trigger is the argument. Each case casts both to the types it
 * expects, so they must match the chosen type or run throws ClassCastException.
 */
package unnamed;

import android.view.Surface;

import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.hihonor.adsdk.base.api.BaseAd;

import java.util.Objects;

public final class DispatchRunnable5 implements Runnable {
    /**
     * Selects the branch in run. Any value other than 0 to 4 takes the default branch.
     */
    public final int taskType;
    public final Object obj;
    public final Object trigger;

    public DispatchRunnable5(Object obj, Object trigger, int taskType) {
        this.taskType = taskType;
        this.obj = obj;
        this.trigger = trigger;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0:
                {
                    Objects.requireNonNull((AdsMediaSource.a_2) this.obj);
                    throw null;
                }
            case 1:
                {
                    // Case 1 passes trigger as a device name to the sink held by the listener.
                    AudioSinkHolder.Listener listener = (AudioSinkHolder.Listener) this.obj;
                    String name = (String) this.trigger;
                    AudioSinkHolder sink = listener.sink;
                    int sdkInt = ConstantsHolder.sdkInt;
                    sink.setDeviceName(name);
                    return;
                }
            case 2:
                // Cases 2 to 4 hand obj and trigger unchanged to static helpers.
                com.heytap.mspsdk.executor.b.a((com.heytap.mspsdk.executor.b) this.obj, (Runnable) this.trigger);
                return;
            case 3:
                com.hihonor.adsdk.common.video.exo.b.a_2.I((com.hihonor.adsdk.common.video.exo.b.a_2) this.obj,
                        (Exception) this.trigger);
                return;
            case 4:
                com.hihonor.adsdk.picturetextad.e.b.r((com.hihonor.adsdk.picturetextad.e.b) this.obj, (BaseAd) this.trigger);
                return;
            default:
                {
                    // Any other task type treats obj as a video dispatcher and trigger as a
                    // Surface, which is passed to the dispatcher's listener.
                    com.oplus.tbl.exoplayer2.video.d.a_2 dispatcher = (com.oplus.tbl.exoplayer2.video.d.a_2) this.obj;
                    Surface surface = (Surface) this.trigger;
                    com.oplus.tbl.exoplayer2.video.d videoListener = dispatcher.b;
                    int sdkInt = TblConstants.sdkInt;
                    videoListener.a(surface);
                    return;
                }
        }
    }
}
