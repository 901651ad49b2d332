/*
 * Holds one Object used two ways: invoke treats it as track selection parameters to pass to a
 * listener, and get treats it as an Exception to describe.
 */
package unnamed;

import com.google.android.exoplayer2.Player;

public final class WrappedCallback implements EventListenerFactoryHolder.EventListenerFactory, CodecFilter {
    public final Object value;

    public WrappedCallback(Object value) {
        this.value = value;
    }

    @Override
    public final void invoke(Object listener) {
        com.google.android.exoplayer2.trackselection.j trackSelectionParameters = (com.google.android.exoplayer2.trackselection.j) value;
        ((Player.c) listener).onTrackSelectionParametersChanged(trackSelectionParameters);
    }

    @Override
    public final Object get() {
        // Builds text of the form "startService exception=" followed by the exception's toString;
        // a value of the wrong type throws ClassCastException.
        Exception value1 = (Exception) value;
        String tag = ServiceLogger.TAG;
        return "startService exception=" + value1;
    }
}
