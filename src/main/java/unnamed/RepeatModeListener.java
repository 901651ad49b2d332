/*
 * Captures a repeat mode and, when invoked with a listener object, casts it to Player.c and calls
 * onRepeatModeChanged with that mode.
 */
package unnamed;

import com.google.android.exoplayer2.Player;

final public class RepeatModeListener implements EventListenerFactoryHolder.EventListenerFactory {
    public final int repeatMode;

    public RepeatModeListener(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    @Override
    public final void invoke(Object obj) {
        ((Player.c) obj).onRepeatModeChanged(this.repeatMode);
    }
}
