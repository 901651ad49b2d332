package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.weltario.sheep.colorgame.GameView;

/**
 * Drops a matched pair from the game view when its animation ends.
 */
public final class GameAnimatorListener extends AnimatorListenerAdapter {
    public final GameView view;
    public final CardPair pair;

    public GameAnimatorListener(GameView gameView, CardPair cardPair) {
        this.view = gameView;
        this.pair = cardPair;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // CardPair does not override equals, so this removes this exact pair. Android also calls
        // onAnimationEnd after a cancel.
        view.matchedPairs.remove(pair);
        view.invalidate();
    }
}
