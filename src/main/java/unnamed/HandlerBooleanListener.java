/*
 * Posts each toggle change to the owner's handler as message 1 carrying the boolean, so the change
 * is handled on that handler's thread.
 */
package unnamed;

import android.os.Handler;

public final class HandlerBooleanListener implements ToggleNotifier.Listener {
    public final HandlerHost owner;

    @Override
    public final void onToggle(boolean enabled) {
        Handler handler = owner.handler;
        handler.sendMessage(handler.obtainMessage(1, enabled));
    }

    public HandlerBooleanListener(HandlerHost owner) {
        this.owner = owner;
    }
}
