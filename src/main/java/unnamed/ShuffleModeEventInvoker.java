/*
 * Delivers a fixed shuffle-mode flag to each listener passed to invoke, casting it to Player.c; a
 * listener of any other type throws ClassCastException.
 */
package unnamed;

import com.google.android.exoplayer2.Player;

public final class ShuffleModeEventInvoker implements EventListenerFactoryHolder.EventListenerFactory {

    public final boolean shuffleModeEnabled;

    public ShuffleModeEventInvoker(boolean shuffleModeEnabled) {
        super();
        this.shuffleModeEnabled = shuffleModeEnabled;
    }

    @Override
    public final void invoke(Object listener) {
        ((Player.c)listener).onShuffleModeEnabledChanged(shuffleModeEnabled);
    }


}
