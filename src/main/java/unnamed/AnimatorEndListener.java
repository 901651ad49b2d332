/*
 * Animator listener that acts only when an animation ends: it calls a() on the held prompt object
 * unless that object's g flag is set.
 */
package unnamed;

import android.animation.Animator;

public final class AnimatorEndListener implements Animator.AnimatorListener {
    public final me.leefeng.promptlibrary.a_2 prompt;

    public AnimatorEndListener(me.leefeng.promptlibrary.a_2 prompt) {
        this.prompt = prompt;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        me.leefeng.promptlibrary.a_2 prompt = this.prompt;
        // Android also delivers onAnimationEnd after onAnimationCancel, so a cancelled animation
        // reaches this check too.
        if (!prompt.g) {
            prompt.a();
        }
    }
}
