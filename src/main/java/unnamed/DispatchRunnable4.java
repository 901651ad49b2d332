/*
 * Stores two untyped arguments and an integer selector, and on run() casts them and makes one call
 * chosen by the selector. 0 passes an error message to an audio listener, 1 to 3 call static
 * helpers on proxy, web-view and reward classes, and any other value hands an executor entry to a
 * handler.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.hihonor.adsdk.base.widget.web.jsbridge.JsBridgeWebView;

public final class DispatchRunnable4 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    /**
     * Arguments are stored as given. A mismatch between kind and the argument types only shows up
     * as a ClassCastException when run() executes.
     */
    public DispatchRunnable4(Object a, Object b, int i) {
        this.kind = i;
        this.first = a;
        this.second = b;
    }
    @Override
    public final void run() {
        if (kind != 0) {
            if (kind != 1) {
                if (kind != 2) {
                    if (kind != 3) {
                        ExecutorEntry.Handler handler = (ExecutorEntry.Handler) first;
                        ExecutorEntry executor = (ExecutorEntry) second;
                        ExecutorEntry.Handler instance = ExecutorEntry.Handler.INSTANCE;
                        handler.handle(executor);
                        return;
                    } else {
                        com.hihonor.adsdk.reward.opt.f.w((com.hihonor.adsdk.reward.opt.f) first, (Drawable) second);
                        return;
                    }
                } else {
                    JsBridgeWebView.a((JsBridgeWebView) first, (String) second);
                    return;
                }
            } else {
                com.heytap.mspsdk.proxy.g.a((com.heytap.mspsdk.proxy.g) first, (com.heytap.mspsdk.proxy.e) second);
                return;
            }
        } else {
            // The listener is read from the dispatcher's b field when run() executes, not when the
            // runnable is built.
            com.google.android.exoplayer2.audio.b.a_2 dispatcher = (com.google.android.exoplayer2.audio.b.a_2) first;
            String errorMessage = (String) second;
            com.google.android.exoplayer2.audio.b listener = dispatcher.b;
            int sdkInt = PlayerUtil.sdkInt;
            listener.b(errorMessage);
        }
    }
}
