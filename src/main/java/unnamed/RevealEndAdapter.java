/*
 * When the animation ends, hides the view and then runs the optional end action, printing any
 * failure instead of rethrowing it.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class RevealEndAdapter extends AnimatorListenerAdapter {

    public final View view;

    public final Runnable endAction;

    public RevealEndAdapter(View view, Runnable endAction) {
        this.view = view;
        this.endAction = endAction;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        try {
            // The value 4 is View.INVISIBLE: the view stops drawing but keeps its layout space.
            this.view.setVisibility(4);
            if (this.endAction != null) {
                this.endAction.run();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
