/*
 * Runs one of five deferred actions on a single untyped target, chosen by kind. The actions are a
 * DRM session call, a static call taking a Function0, an ad video call, a remote-player
 * bind-timeout report, and the sleep recorder's record loop.
 */
package unnamed;

import com.google.android.exoplayer2.drm.DefaultDrmSession;
import com.heytap.httpdns.c_2;
import com.weltario.sheep.utils.sleep.SleepRecorderManager;

import java.text.SimpleDateFormat;
import java.util.Objects;

import kotlin.jvm.functions.Function0;

public final class MultiTaskRunnable3 implements Runnable {
    public final int kind;
    public final Object target;

    @Override // java.lang.Runnable
    public final void run() {
        // Kind must match the type of the target; a mismatch throws ClassCastException when run is
        // called.
        switch (this.kind) {
            case 0:
                ((DefaultDrmSession) this.target).b(null);
                return;
            case 1:
                c_2.c((Function0) this.target);
                return;
            case 2:
                ((com.hihonor.adsdk.common.video.exo.a_2) this.target).hnadsd();
                return;
            case 3:
                com.oplus.tblplayer.remote.f remoteTBLPlayer = (com.oplus.tblplayer.remote.f) this.target;
                // A null player throws NullPointerException before anything is logged.
                Objects.requireNonNull(remoteTBLPlayer);
                SimpleDateFormat simpleDateFormat = TimestampFormats.dateFormat;
                // Logs the bind timeout first, then reports it to the player with code 999997 and
                // a message.
                Logger.log(6, "TBLRemotePlayer", "startBindService: Fail to bind remote service because time out.", null);
                remoteTBLPlayer.a(999997, "Waited for 5000ms, but service was never response.");
                return;
            // Kinds 4 and above, as well as negative kinds, all fall through to this branch.
            default:
                SleepRecorderManager.runRecordLoop((SleepRecorderManager) this.target);
                return;
        }
    }

    public MultiTaskRunnable3(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
