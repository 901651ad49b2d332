/*
 * Runs one of two static actions on its target, with kind choosing which. The target's runtime
 * type must match the kind, or the cast throws ClassCastException.
 */
package unnamed;

import com.weltario.sheep.activity.user.UninstallConfirmActivity;

/**
 * Runs one of several actions on its target, chosen by kind.
 */
public final class ActionRunnable implements Runnable {

    public final Object target;
    public final int kind;

    public ActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Kind 0 casts target to the video g type and passes it to g.a.
                com.hihonor.adsdk.common.video.g.a((com.hihonor.adsdk.common.video.g) target);
                break;
            default:
                // Any kind other than 0, not only 1, treats target as an UninstallConfirmActivity.
                UninstallConfirmActivity.onCacheCleared((UninstallConfirmActivity) target);
                break;
        }
    }
}
