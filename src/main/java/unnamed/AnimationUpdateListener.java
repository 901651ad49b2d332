/*
 * Forwards each animation frame's value to a CardPair and then invalidates the GameView so it
 * redraws with the updated cards.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.weltario.sheep.colorgame.GameView;

final public class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final GameView view;
    public final CardPair callback;

    public AnimationUpdateListener(GameView gameView, CardPair cardPair) {
        this.view = gameView;
        this.callback = cardPair;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        GameView gameView = this.view;
        CardPair cardPair = this.callback;
        // The cast needs an integer-valued animator, such as one built with ofInt; any other value
        // type throws ClassCastException.
        cardPair.update((Integer) valueAnimator.getAnimatedValue());
        gameView.invalidate();
    }
}
