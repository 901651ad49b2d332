/*
 * Runs one of five deferred callbacks on a single stored target, chosen by the integer type given
 * at construction. The target is cast to the class that branch expects, so pairing a type with the
 * wrong object fails with ClassCastException only when run() executes. Both fields are final, so a
 * task always repeats the same call.
 */
package unnamed;

import com.google.android.exoplayer2.source.m;
import com.google.android.exoplayer2.source.q;
import com.heytap.httpdns.c_2;

import java.util.Objects;

public final class CallbackTask implements Runnable {

    public final int type;

    public final Object target;

    public CallbackTask(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    public final void run() {
        // Any type other than 0 to 3, including negative values, falls into the default branch.
        switch (this.type) {
            case 0 -> {
                m exoPlayer = (m) this.target;
                // The listener is notified only while flag O is false; requireNonNull turns a
                // missing listener into a NullPointerException.
                if (!exoPlayer.O) {
                    q.a_2 topLevelListener = exoPlayer.s;
                    Objects.requireNonNull(topLevelListener);
                    topLevelListener.e(exoPlayer);
                }
                return;
            }
            case 1 -> {
                c_2.d((c_2) this.target);
                return;
            }
            case 2 -> {
                com.hihonor.adsdk.base.init.b adManager = (com.hihonor.adsdk.base.init.b) this.target;
                com.hihonor.adsdk.base.init.b.a(adManager);

                return;
            }
            case 3 -> {
                com.hihonor.adsdk.base.player.b videoPlayerAdapter = (com.hihonor.adsdk.base.player.b) this.target;
                com.hihonor.adsdk.base.player.b.a(videoPlayerAdapter);
                return;
            }
            default -> {
                com.hihonor.adsdk.common.video.exo.a_2 exoVideoPlayerImpl = (com.hihonor.adsdk.common.video.exo.a_2) this.target;
                com.hihonor.adsdk.common.video.exo.a_2.p(exoVideoPlayerImpl);
                return;
            }
        }
    }
}
