/*
 * One Runnable serves six jobs, and kind picks which one runs. Kind 0 delivers decoder stats to an
 * audio listener, kinds 1 to 3 pass target and arg to static helpers, and kind 4 calls the DRM
 * listener's j. Any other kind reaches SheepQingPaiActivity.b. Target and arg must match the casts
 * of their branch, or run fails with ClassCastException.
 */
package unnamed;

import com.hihonor.adsdk.base.widget.RadiusLinearLayout;
import com.hihonor.adsdk.box.BoxAdView;
import com.weltario.sheep.activity.sheep.SheepQingPaiActivity;
import com.weltario.sheep.entity.sleep.SleepRecord;

import java.util.Objects;

public final class TaskRunner implements Runnable {

    public final int kind;
    public final Object target;
    public final Object arg;

    public TaskRunner(Object target, Object arg,int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override

    public final void run() {
        switch (this.kind){
            case 0:
                {
                    com.google.android.exoplayer2.audio.b.a_2 dispatcher = (com.google.android.exoplayer2.audio.b.a_2) this.target;
                    DecoderStats stats = (DecoderStats) this.arg;
                    Objects.requireNonNull(dispatcher);
                    // The empty block only acquires and releases the lock on stats. Writes made
                    // earlier under that lock are therefore visible before the listener reads
                    // stats.
                    synchronized (stats) {

                    }
                    com.google.android.exoplayer2.audio.b listener = dispatcher.b;
                    int value = ConstantsHolder.value;
                    listener.i(stats);
                    break;
                }
            case 1:
                com.hihonor.adsdk.base.n.e.a((com.hihonor.adsdk.base.n.e) this.target, (com.hihonor.adsdk.base.n.g)this.arg);
                break;
            case 2:
                com.hihonor.adsdk.box.base.a_2.c((com.hihonor.adsdk.box.base.a_2) this.target, (BoxAdView)this.arg);
                break;
            case 3:
                com.hihonor.adsdk.reward.opt.h0.K((com.hihonor.adsdk.reward.opt.h0) this.target,(RadiusLinearLayout)this.arg);
                break;

            case 4:
                // Here target is the dispatcher and arg is the listener, and j receives the
                // dispatcher's a and b fields.
                com.oplus.tbl.exoplayer2.drm.d.a_2 dispatcher = (com.oplus.tbl.exoplayer2.drm.d.a_2) this.target;
                ((com.oplus.tbl.exoplayer2.drm.d)this.arg).j(dispatcher.a, dispatcher.b);
                break;
            // Covers kind 5 and any other value not matched above.
            default:
                SheepQingPaiActivity.b((SheepQingPaiActivity) this.target,(SleepRecord)this.arg);
                break;
        }
    }
}
