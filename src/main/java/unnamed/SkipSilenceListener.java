/*
 * Captures a skip-silence flag at construction. When invoked, it casts the argument to Player.c
 * and passes that flag to its onSkipSilenceEnabledChanged.
 */
package unnamed;

import com.google.android.exoplayer2.Player;

public final class SkipSilenceListener implements EventListenerFactoryHolder.EventListenerFactory {
    public final boolean enabled;

    public SkipSilenceListener(boolean z) {
        this.enabled = z;
    }

    @Override // EventListenerFactoryHolder.EventListenerFactory
    public final void invoke(Object obj) {
        boolean z = this.enabled;
        ((Player.c) obj).onSkipSilenceEnabledChanged(z);
    }

}
