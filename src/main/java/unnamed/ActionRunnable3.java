/*
 * Runs one of several deferred actions on a stored target, chosen by the kind given at
 * construction. Kinds 0 and 1 pass the target to a static call, and kind 2 runs a repeating
 * playback-speed check on a PlaybackSpeedController. Every other kind runs a delayed step on a
 * SheepQingPaiActivity. The target must be the type its kind casts to, or run throws
 * ClassCastException.
 */
package unnamed;

import android.util.Log;

import androidx.constraintlayout.helper.widget.Carousel;

import com.weltario.sheep.activity.sheep.SheepQingPaiActivity;

import java.text.SimpleDateFormat;

public final class ActionRunnable3 implements Runnable {
    public final int kind;
    public final Object target;

    public ActionRunnable3(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                Carousel.a((Carousel) this.target);
                return;
            case 1:
                com.hihonor.adsdk.base.n.o.c.a((com.hihonor.adsdk.base.n.o.c) this.target);
                return;
            case 2:
                PlaybackSpeedController slowMotionManager = (PlaybackSpeedController) this.target;
                // When speedType is 2, the player goes back to full volume and normal rate. No
                // further check is posted, so the polling loop ends here.
                if (slowMotionManager.speedType == 2) {
                    SimpleDateFormat dateFormat = LogFormatter.dateFormat;
                    Logger2.log(Log.DEBUG, "SlowMotionManager", "need to stop slow", null);
                    slowMotionManager.player.setVolume(1);
                    slowMotionManager.player.setPlaybackRate(1);
                } else {
                    long pos = slowMotionManager.player.getCurrentPosition();
                    // forceFullRange is set while the slowed state is active. Testing it means the
                    // rate and volume are set only when the position crosses a segment edge, not
                    // again on every tick.
                    if (!slowMotionManager.forceFullRange && slowMotionManager.isInSegment(pos)) {
                        String message = StringUtils.concat("need to slow, pos: ", pos);
                        SimpleDateFormat dateFormat = LogFormatter.dateFormat;
                        Logger2.log(Log.DEBUG, "SlowMotionManager", message, null);
                        slowMotionManager.player.setVolume(0);
                        // The rate is the inverse of speedRatio, so a ratio of 4 gives 0.25,
                        // quarter speed, with the sound muted.
                        slowMotionManager.player.setPlaybackRate(1.0f / slowMotionManager.speedRatio);
                        slowMotionManager.forceFullRange = true;
                    } else {
                        if (slowMotionManager.forceFullRange && !slowMotionManager.isInSegment(pos)) {
                            String message = StringUtils.concat("need to real, pos: ", pos);
                            SimpleDateFormat dateFormat = LogFormatter.dateFormat;
                            Logger2.log(Log.DEBUG, "SlowMotionManager", message, null);
                            slowMotionManager.player.setVolume(1);
                            slowMotionManager.player.setPlaybackRate(1);
                            slowMotionManager.forceFullRange = false;
                        }
                    }
                    // Check the position again shortly.
                    slowMotionManager.handler.postDelayed(slowMotionManager.updateTask, 10);
                }
                return;
            default:
                SheepQingPaiActivity.handleDelayedRun((SheepQingPaiActivity) this.target);
                return;
        }
    }
}
