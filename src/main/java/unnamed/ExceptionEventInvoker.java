/*
 * Wraps one source object for two separate uses. As a Function1 it formats the source as a
 * Throwable. As an EventListenerFactory it reads the source as a PlaybackState, converts it
 * through i.m, and passes the result to a listener's onIsPlayingChanged.
 */
package unnamed;

import com.google.android.exoplayer2.Player;
import com.hihonor.hianalytics.hnha.ThrowableFormatter;
import com.hihonor.hianalytics.threads.Function1;

public final class ExceptionEventInvoker implements EventListenerFactoryHolder.EventListenerFactory, Function1 {
    public final Object source;

    public ExceptionEventInvoker(Object obj) {
        this.source = obj;
    }

    @Override
    public final Object apply() {
        return ThrowableFormatter.format((Throwable) this.source);
    }

    @Override
    public final void invoke(Object value) {
        ((Player.c) value).onIsPlayingChanged(com.google.android.exoplayer2.i.m((PlaybackState) this.source));
    }
}
